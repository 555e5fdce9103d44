/*
 * Binds an onboarding screen that is already inflated. The screen is a ConstraintLayout holding a
 * LinearLayout container, a confirm Button, a hand image and a background image. Only bind is
 * offered, so the caller must supply a view tree created elsewhere. bind resolves the children in
 * order, reuses the root as onboardingLayout, and throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class OnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button confirmButton;

  /**
   * bind fills this with the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout onboardingLayout;

  @NonNull
  public final ImageView handImage;

  @NonNull
  public final ImageView background;

  public OnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container,
      @NonNull Button confirmButton, @NonNull ConstraintLayout onboardingLayout,
      @NonNull ImageView handImage, @NonNull ImageView background) {
    this.rootView = rootView;
    this.container = container;
    this.confirmButton = confirmButton;
    this.onboardingLayout = onboardingLayout;
    this.handImage = handImage;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only entry point, and it takes a view tree the caller already has. A root that is
   * not a ConstraintLayout fails at the casts below.
   */
  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id set to the ID just tried, which the message after the
    // block reports.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.onboardingConfirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // No lookup is done for onboardingLayout. Casting the root means it can never be missing and
      // equals rootView.
      ConstraintLayout onboardingLayout = (ConstraintLayout) rootView;

      id = R.id.onboardingHandImage;
      ImageView handImage = ViewBindings.findChildViewById(rootView, id);
      if (handImage == null) {
        break missingId;
      }

      // The ID is used exactly as it is declared in the resources, onboargindBackground.
      id = R.id.onboargindBackground;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      return new OnboardingBinding((ConstraintLayout) rootView, container, confirmButton,
          onboardingLayout, handImage, background);
    }
    // If the hand image is the first view missing, for example, id is onboardingHandImage and that
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
