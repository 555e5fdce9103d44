/*
 * Binds the messaging thread item layout, a ConstraintLayout holding a badge, a text and a title.
 * inflate inflates it with an optional parent and passes the root to bind. bind finds the three
 * TextViews by id in order and builds the holder only when all exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMessagingThreadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under messagingThreadBadge and typed as TextView, so the badge is a text view rather
   * than an image.
   */
  @NonNull
  public final TextView messagingThreadBadge;

  @NonNull
  public final TextView messagingThreadText;

  @NonNull
  public final TextView messagingThreadTitle;

  public ItemMessagingThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messagingThreadBadge, @NonNull TextView messagingThreadText,
      @NonNull TextView messagingThreadTitle) {
    this.rootView = rootView;
    this.messagingThreadBadge = messagingThreadBadge;
    this.messagingThreadText = messagingThreadText;
    this.messagingThreadTitle = messagingThreadTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessagingThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; attachToRoot is always false.
    View root = inflater.inflate(R.layout.item_messaging_thread, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessagingThreadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run badge, text, title. With the badge present but text and title missing, id
    // ends as R.id.messagingThreadText.
    missingId: {
      id = R.id.messagingThreadBadge;
      TextView messagingThreadBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messagingThreadBadge == null) {
        break missingId;
      }

      id = R.id.messagingThreadText;
      TextView messagingThreadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messagingThreadText == null) {
        break missingId;
      }

      id = R.id.messagingThreadTitle;
      TextView messagingThreadTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messagingThreadTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a wrong root type
      // gives ClassCastException only when every child was found.
      return new ItemMessagingThreadBinding((ConstraintLayout) rootView, messagingThreadBadge,
          messagingThreadText, messagingThreadTitle);
    }
    // Builds the readable resource name of the first absent id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
