/*
 * Binds a day item, a ConstraintLayout with an image, a number and a title, so code can fill the
 * three views directly. inflate produces the view and calls bind. bind checks dayImage, dayNumber
 * and dayTitle in that order and throws NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class DayItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView dayImage;

  @NonNull
  public final TextView dayNumber;

  @NonNull
  public final TextView dayTitle;

  public DayItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dayImage,
      @NonNull TextView dayNumber, @NonNull TextView dayTitle) {
    this.rootView = rootView;
    this.dayImage = dayImage;
    this.dayNumber = dayNumber;
    this.dayTitle = dayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and parent.addView below does the attaching, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every missing view into one exit point. Only the first absent ID is
    // reported even if several are missing.
    missingId: {
      id = R.id.dayImage;
      ImageView dayImage = ViewBindings.findChildViewById(rootView, id);
      if (dayImage == null) {
        break missingId;
      }

      id = R.id.dayNumber;
      TextView dayNumber = ViewBindings.findChildViewById(rootView, id);
      if (dayNumber == null) {
        break missingId;
      }

      id = R.id.dayTitle;
      TextView dayTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      // The root cast assumes the item layout's top element is a ConstraintLayout.
      return new DayItemBinding((ConstraintLayout) rootView, dayImage, dayNumber, dayTitle);
    }
    // The message uses the resource name that id still holds, such as the one for dayNumber when
    // that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
