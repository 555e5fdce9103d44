/*
 * Binds one journal list row: a LinearLayout root with date text, an edit icon container, a header
 * container, note text, a photo container and a photo image among its descendants. inflate builds
 * the row without attaching, and bind resolves the six children in order, building the binding
 * only when all exist. A row layout missing any of them makes bind throw with that id's resource
 * name, so every variant of the row must declare all six ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JournalItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final FrameLayout editIconContainer;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final ImageView photoView;

  public JournalItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull FrameLayout editIconContainer, @NonNull RelativeLayout headerContainer,
      @NonNull TextView noteText, @NonNull FrameLayout photoContainer,
      @NonNull ImageView photoView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.editIconContainer = editIconContainer;
    this.headerContainer = headerContainer;
    this.noteText = noteText;
    this.photoContainer = photoContainer;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JournalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. The row is added to it only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_journals_list_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JournalItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups follow the constructor's order, and the first null result breaks out with id
    // pointing at that view.
    missingId: {
      id = R.id.journalItemDateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.journalItemEditIconContainer;
      FrameLayout editIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (editIconContainer == null) {
        break missingId;
      }

      id = R.id.journalItemHeaderContainer;
      RelativeLayout headerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.journalItemNoteText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.journalItemPhotoContainer;
      FrameLayout photoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      // Looked up last; if only this image is absent, the message names journalItemPhotoView.
      id = R.id.journalItemPhotoView;
      ImageView photoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found.
      return new JournalItemBinding((LinearLayout) rootView, dateText, editIconContainer,
          headerContainer, noteText, photoContainer, photoView);
    }
    // getResourceName maps the int id back to its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
