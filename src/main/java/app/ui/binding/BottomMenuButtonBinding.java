/*
 * Wraps the views of the bottom_menu_button layout as public final references. inflate builds the
 * view tree and hands its root to bind, which checks that each required child exists and then
 * calls the constructor. A caller can also call bind directly on a root already inflated from this
 * layout. Nothing changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;
import com.todddavies.components.progressbar.ProgressWheel;

public final class BottomMenuButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomMenuButtonImage;

  @NonNull
  public final TextView bottomMenuButtonMessagingBadge;

  @NonNull
  public final ProgressWheel bottomMenuButtonProgress;

  @NonNull
  public final TextView bottomMenuButtonText;

  /**
   * Same object as rootView, because bind passes the root cast to ConstraintLayout for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * rootLayout is the second parameter but is declared and assigned last, so callers must follow
   * parameter order, not field order.
   */
  public BottomMenuButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView bottomMenuButtonImage,
      @NonNull TextView bottomMenuButtonMessagingBadge,
      @NonNull ProgressWheel bottomMenuButtonProgress, @NonNull TextView bottomMenuButtonText) {
    this.rootView = rootView;
    this.bottomMenuButtonImage = bottomMenuButtonImage;
    this.bottomMenuButtonMessagingBadge = bottomMenuButtonMessagingBadge;
    this.bottomMenuButtonProgress = bottomMenuButtonProgress;
    this.bottomMenuButtonText = bottomMenuButtonText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // parent's type, and any attach is then done by hand. When attachToParent is true, parent must
    // be non-null or addView fails.
    View root = inflater.inflate(R.layout.bottom_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before a missing child can be reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Each id is stored before its lookup, so a break leaves id naming that view. For example,
      // if the image is found but the badge is absent, id holds the badge's id when the message is
      // built.
      id = R.id.bottomMenuButtonImage;
      ImageView bottomMenuButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuButtonImage == null) {
        break missingId;
      }

      id = R.id.bottomMenuButtonMessagingBadge;
      TextView bottomMenuButtonMessagingBadge = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuButtonMessagingBadge == null) {
        break missingId;
      }

      id = R.id.bottomMenuButtonProgress;
      ProgressWheel bottomMenuButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuButtonProgress == null) {
        break missingId;
      }

      id = R.id.bottomMenuButtonText;
      TextView bottomMenuButtonText = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuButtonText == null) {
        break missingId;
      }

      return new BottomMenuButtonBinding((ConstraintLayout) rootView, rootLayout,
          bottomMenuButtonImage, bottomMenuButtonMessagingBadge, bottomMenuButtonProgress,
          bottomMenuButtonText);
    }
    // Reached only through a break, so only the first missing view is reported, by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
