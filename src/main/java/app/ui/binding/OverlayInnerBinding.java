/*
 * Binds the fragment_overlay_inner layout, whose root is a RelativeLayout, to typed fields. These
 * are background and logo images, a description text and its container, a scroll view, gradient
 * and spacer views, and left and right tap margins. inflate builds the hierarchy and passes the
 * root to bind. bind checks twelve child IDs in order and throws on the first that is absent. The
 * container field is not looked up by ID but is the root itself, so container and rootView refer
 * to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OverlayInnerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout contactButtonGradientView;

  /**
   * Typed only as View, so bind accepts any view class under the contactEmptySpace ID.
   */
  @NonNull
  public final View contactEmptySpace;

  /**
   * Filled from the view with the description ID.
   */
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View initialSpace;

  /**
   * Same object as rootView; bind assigns it from the root rather than from an ID lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout inspBottomFadeGradientView;

  @NonNull
  public final LinearLayout inspDescriptionContainerView;

  @NonNull
  public final Space inspToolbarTopEmptySpace;

  @NonNull
  public final FrameLayout leftClickMargin;

  @NonNull
  public final ImageView logoHolder;

  @NonNull
  public final FrameLayout rightClickMargin;

  @NonNull
  public final ScrollView scrollView;

  public OverlayInnerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull FrameLayout contactButtonGradientView, @NonNull View contactEmptySpace,
      @NonNull TextView descriptionText, @NonNull View initialSpace,
      @NonNull RelativeLayout container, @NonNull FrameLayout inspBottomFadeGradientView,
      @NonNull LinearLayout inspDescriptionContainerView, @NonNull Space inspToolbarTopEmptySpace,
      @NonNull FrameLayout leftClickMargin, @NonNull ImageView logoHolder,
      @NonNull FrameLayout rightClickMargin, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contactButtonGradientView = contactButtonGradientView;
    this.contactEmptySpace = contactEmptySpace;
    this.descriptionText = descriptionText;
    this.initialSpace = initialSpace;
    this.container = container;
    this.inspBottomFadeGradientView = inspBottomFadeGradientView;
    this.inspDescriptionContainerView = inspDescriptionContainerView;
    this.inspToolbarTopEmptySpace = inspToolbarTopEmptySpace;
    this.leftClickMargin = leftClickMargin;
    this.logoHolder = logoHolder;
    this.rightClickMargin = rightClickMargin;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root reaches bind. Attaching, when requested,
    // is done by addView and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_overlay_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayInnerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the shared throw after the block can name the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.contactButtonGradientView;
      FrameLayout contactButtonGradientView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactButtonGradientView == null) {
        break missingId;
      }

      id = R.id.contactEmptySpace;
      // Not cast, matching the View type of the contactEmptySpace field; initialSpace below is
      // handled the same way.
      View contactEmptySpace = ViewBindings.findChildViewById(rootView, id);
      if (contactEmptySpace == null) {
        break missingId;
      }

      id = R.id.description;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.initialSpace;
      View initialSpace = ViewBindings.findChildViewById(rootView, id);
      if (initialSpace == null) {
        break missingId;
      }

      // No lookup and no null check here: the container is the root cast to RelativeLayout. A root
      // of another type therefore fails with ClassCastException before the remaining views are
      // checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.inspBottomFadeGradientView;
      FrameLayout inspBottomFadeGradientView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inspBottomFadeGradientView == null) {
        break missingId;
      }

      id = R.id.inspDescriptionContainerView;
      LinearLayout inspDescriptionContainerView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inspDescriptionContainerView == null) {
        break missingId;
      }

      id = R.id.inspToolbarTopEmptySpace;
      Space inspToolbarTopEmptySpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (inspToolbarTopEmptySpace == null) {
        break missingId;
      }

      id = R.id.leftClickMargin;
      FrameLayout leftClickMargin = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftClickMargin == null) {
        break missingId;
      }

      id = R.id.logoHolder;
      ImageView logoHolder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoHolder == null) {
        break missingId;
      }

      id = R.id.rightClickMargin;
      FrameLayout rightClickMargin = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightClickMargin == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and container end up as the
      // same instance.
      return new OverlayInnerBinding((RelativeLayout) rootView, backgroundImage,
          contactButtonGradientView, contactEmptySpace, descriptionText, initialSpace, container,
          inspBottomFadeGradientView, inspDescriptionContainerView, inspToolbarTopEmptySpace,
          leftClickMargin, logoHolder, rightClickMargin, scrollView);
    }
    // Reached through any of the twelve breaks. For example, if leftClickMargin is absent, every
    // earlier lookup has succeeded and id holds R.id.leftClickMargin, whose resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
