/*
 * Binds a ScrollView layout that wraps an included add-note layout. inflate inflates it and passes
 * the root to bind. bind finds the include by id and delegates its inner views to
 * ViewJournalsAddNoteBinding.bind, so errors can come from either level.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewJournalsAddNoteWithScrollBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Nested binding whose own fields point at the note views inside the scroll view.
   */
  @NonNull
  public final ViewJournalsAddNoteBinding includeView;

  public ViewJournalsAddNoteWithScrollBinding(@NonNull ScrollView rootView,
      @NonNull ViewJournalsAddNoteBinding addNoteBinding) {
    this.rootView = rootView;
    this.includeView = addNoteBinding;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJournalsAddNoteWithScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attaching happens only through the flag below.
    View root = inflater.inflate(R.layout.view_journals_add_note_with_scroll, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJournalsAddNoteWithScrollBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.includeView;
      View includeView = ViewBindings.findChildViewById(rootView, id);
      if (includeView == null) {
        break missingId;
      }
      // The nested bind may itself throw, naming one of the add-note ids such as R.id.sendButton,
      // even though includeView was found.
      ViewJournalsAddNoteBinding addNoteBinding = ViewJournalsAddNoteBinding.bind(includeView);

      // A root that is not a ScrollView throws ClassCastException here, after the nested bind
      // succeeded.
      return new ViewJournalsAddNoteWithScrollBinding((ScrollView) rootView, addNoteBinding);
    }
    // Reached only when includeView is absent, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
