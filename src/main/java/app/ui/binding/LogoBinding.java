/*
 * Wraps a layout whose root is itself the logo ImageView, so bind only casts the given view and
 * stores it twice, as rootView and rootImage.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LogoBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView rootImage;

  public LogoBinding(@NonNull ImageView rootView, @NonNull ImageView rootImage) {
    this.rootView = rootView;
    this.rootImage = rootImage;
  }

  @NonNull
  @Override
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoBinding bind(@NonNull View rootView) {
    // Checked explicitly even though the parameter is annotated non-null, so a null root gives a
    // NullPointerException with the message "rootView" instead of failing in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive the same object; a root that is not an ImageView throws
    // ClassCastException.
    return new LogoBinding((ImageView) rootView, (ImageView) rootView);
  }
}
