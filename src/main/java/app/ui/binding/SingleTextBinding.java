/*
 * Wraps a view that is itself a TextView. There is only bind, so the caller supplies an already
 * inflated view, which is exposed as both rootView and root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView root;

  public SingleTextBinding(@NonNull TextView rootView, @NonNull TextView root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextView. Null was already rejected above,
    // since a cast alone would let null through.
    TextView root = (TextView) rootView;

    return new SingleTextBinding((TextView) rootView, root);
  }
}
