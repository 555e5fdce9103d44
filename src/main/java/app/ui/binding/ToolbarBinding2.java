/*
 * Wraps a view that is itself a Toolbar, typically an included toolbar layout. rootView and
 * toolbar are the same object. bind rejects null, casts the view and has no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding2 implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  public ToolbarBinding2(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Callers such as PoiListBinding pass an included view here, so that view must be a Toolbar or
    // the cast throws ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;

    return new ToolbarBinding2((Toolbar) rootView, toolbar);
  }
}
