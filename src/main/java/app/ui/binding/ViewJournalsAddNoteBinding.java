/*
 * Binds the add-note layout: a LinearLayout root with a note field, a photo control, a thumbnail
 * image, a progress bar and a send control. inflate inflates it with an optional parent and passes
 * the root to bind. bind finds the five children by id in a fixed order and constructs the holder
 * only when all exist. A missing child ends with a NullPointerException naming its id.
 * ViewJournalsAddNoteWithScrollBinding also calls bind directly, on an included copy of this
 * layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewJournalsAddNoteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText noteEditText;

  /**
   * Typed as TextView, so any TextView subclass under photoButton passes the cast.
   */
  @NonNull
  public final TextView photoButton;

  @NonNull
  public final ImageView photoTakenImage;

  /**
   * Part of the required set: a layout without a progressBar view cannot be bound at all.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sendButton;

  public ViewJournalsAddNoteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText noteEditText, @NonNull TextView photoButton,
      @NonNull ImageView photoTakenImage, @NonNull ProgressBar progressBar,
      @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.noteEditText = noteEditText;
    this.photoButton = photoButton;
    this.photoTakenImage = photoTakenImage;
    this.progressBar = progressBar;
    this.sendButton = sendButton;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJournalsAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached solely by the check below.
    View root = inflater.inflate(R.layout.view_journals_add_note, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJournalsAddNoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run note, photo button, photo image, progress bar, send button. If the progress bar
    // and the send button are both absent, the message names progressBar.
    missingId: {
      id = R.id.noteEditText;
      EditText noteEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.photoButton;
      TextView photoButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.photoTakenImage;
      ImageView photoTakenImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoTakenImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sendButton;
      TextView sendButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a non-LinearLayout root surfaces
      // as ClassCastException only in that case.
      return new ViewJournalsAddNoteBinding((LinearLayout) rootView, noteEditText, photoButton,
          photoTakenImage, progressBar, sendButton);
    }
    // Builds the full resource name of the first missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
