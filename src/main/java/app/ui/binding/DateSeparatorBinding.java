/*
 * Binds the date-separator item layout, whose root is a single TextView. inflate creates it, and
 * bind casts it and exposes that one view as both rootView and root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;

public final class DateSeparatorBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView root;

  public DateSeparatorBinding(@NonNull TextView rootView, @NonNull TextView root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DateSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the addView below attaches only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_message_date_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView. The explicit null check
    // above runs first because the annotation is not enforced at runtime.
    TextView root = (TextView) rootView;

    return new DateSeparatorBinding((TextView) rootView, root);
  }
}
