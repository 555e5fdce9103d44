/*
 * Binds one message item layout: a CardView root containing a button image, a message text and a
 * time text. inflate inflates the layout with an optional parent and passes the root to bind. bind
 * resolves the three children by id in a fixed order and casts the root to CardView partway
 * through. A missing child aborts construction with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMessageElementBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView messageButton;

  /**
   * The same object as rootView, typed as CardView.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  public ItemMessageElementBinding(@NonNull CardView rootView, @NonNull ImageView messageButton,
      @NonNull CardView rootCard, @NonNull TextView messageText,
      @NonNull TextView messageTime) {
    this.rootView = rootView;
    this.messageButton = messageButton;
    this.rootCard = rootCard;
    this.messageText = messageText;
    this.messageTime = messageTime;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params; the root is attached only by the step
    // below.
    View root = inflater.inflate(R.layout.item_message_element, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageElementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the view being searched, so a break reports it. If messageText and messageTime are
    // both absent, messageText is named because it comes first.
    missingId: {
      id = R.id.messageButton;
      ImageView messageButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      // The root cast comes after the messageButton lookup. So a non-CardView root with a missing
      // messageButton yields the missing-view error, while one that has the button yields
      // ClassCastException here.
      CardView rootCard = (CardView) rootView;

      id = R.id.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      // Reached only after all three children were found.
      return new ItemMessageElementBinding((CardView) rootView, messageButton, rootCard, messageText,
          messageTime);
    }
    // Converts the first absent id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
