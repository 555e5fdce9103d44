/*
 * Wraps the add-note layout, whose root is itself an AddNoteView, so the binding needs no child
 * lookups. inflate builds the view and passes it to bind, which checks for null, casts the root
 * and stores it twice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;

import galsatia.pgs.com.galsatia.features.journals.view.custom.AddNoteView;

public final class AddNoteBinding implements ViewBinding {
  @NonNull
  public final AddNoteView rootView;

  /**
   * Same object as rootView, because bind passes one cast view for both constructor arguments.
   */
  @NonNull
  public final AddNoteView rootAlias;

  public AddNoteBinding(@NonNull AddNoteView rootView, @NonNull AddNoteView root) {
    this.rootView = rootView;
    this.rootAlias = root;
  }

  @Override
  @NonNull
  public AddNoteView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters, while false leaves attaching to the addView
    // below; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_journals_add_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNoteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AddNoteView root = (AddNoteView) rootView;

    return new AddNoteBinding((AddNoteView) rootView, root);
  }
}
