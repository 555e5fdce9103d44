/*
 * Gives typed access to the views of the layout for sending a journal entry: a content container,
 * an AddNoteView, a daily image and an included toolbar. inflate creates the layout and hands its
 * root to bind. bind resolves the children by id in a fixed order, stops at the first missing one
 * and throws with its resource name. The included toolbar is wrapped by ToolbarBinding2.bind,
 * which resolves the toolbar's own children. Instances are immutable once constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import galsatia.pgs.com.galsatia.features.journals.view.custom.AddNoteView;

public final class ActivityJournalSendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Found under the id editJournalAddNoteView; bind's cast throws ClassCastException if the view
   * with that id is of another class.
   */
  @NonNull
  public final AddNoteView addNoteView;

  /**
   * Found under the id editJournalDailyImage, not under a name matching the field.
   */
  @NonNull
  public final ImageView dailyImage;

  @NonNull
  public final ToolbarBinding2 toolbarBinding;

  public ActivityJournalSendBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull AddNoteView addNoteView,
      @NonNull ImageView dailyImage, @NonNull ToolbarBinding2 toolbarBinding) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.addNoteView = addNoteView;
    this.dailyImage = dailyImage;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJournalSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root then has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJournalSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, if requested, is done by the next step.
    View root = inflater.inflate(R.layout.activity_journal_send, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJournalSendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the resource being searched, so breaking out reports that one. If both
    // editJournalDailyImage and includeToolbar are absent, the message names editJournalDailyImage
    // because it is checked first.
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.editJournalAddNoteView;
      AddNoteView addNoteView = (AddNoteView) ViewBindings.findChildViewById(rootView, id);
      if (addNoteView == null) {
        break missingId;
      }

      id = R.id.editJournalDailyImage;
      ImageView dailyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dailyImage == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar is resolved last here, so any error from inside ToolbarBinding2.bind appears
      // only after the other three views were found.
      ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(includeToolbar);

      // Casting the root to FrameLayout fails with ClassCastException if the layout root has
      // another type.
      return new ActivityJournalSendBinding((FrameLayout) rootView, contentContainer, addNoteView,
          dailyImage, toolbarBinding);
    }
    // Converts the id of the absent view to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
