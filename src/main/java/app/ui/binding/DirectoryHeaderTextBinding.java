/*
 * Binds view_directory_header_text, whose root is a single TextView. inflate builds it and bind
 * wraps it, with rootView and directoryItemTextDescription holding the same view object. Because
 * no child is looked up, bind can only fail on a null root or on a root that is not a TextView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.appex.smoothred.R;

/**
 * The description row at the top of a directory item: the root is the text view itself.
 */
public final class DirectoryHeaderTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView directoryItemTextDescription;

  public DirectoryHeaderTextBinding(@NonNull TextView rootView, @NonNull TextView directoryItemTextDescription) {
    this.rootView = rootView;
    this.directoryItemTextDescription = directoryItemTextDescription;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryHeaderTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoryHeaderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_directory_header_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryHeaderTextBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than later inside the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both casts apply to the one view, so setting text through either field changes the same
    // widget.
    return new DirectoryHeaderTextBinding((TextView) rootView, (TextView) rootView);
  }
}
