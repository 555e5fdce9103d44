/*
 * Inflates or wraps the list item layout and exposes its root row, arrow image and name text as
 * final fields. inflate builds the view tree detached, adds it to the parent on request, and then
 * hands the root to bind. bind looks up each required child by id in a fixed order. The binding is
 * built only once both children are found; otherwise bind throws with the resource name of the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DirectoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView hasChildrenArrow;

  @NonNull
  public final TextView name;

  public DirectoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView hasChildrenArrow,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.hasChildrenArrow = hasChildrenArrow;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so bind always receives the inflated layout
    // root. When attachToParent is true, addView is called on parent, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_directory_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.directoryItemHasChildrenArrow;
      ImageView hasChildrenArrow = ViewBindings.findChildViewById(rootView, id);
      if (hasChildrenArrow == null) {
        break missingId;
      }

      id = R.id.directoryItemName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new DirectoryItemBinding((LinearLayout) rootView, hasChildrenArrow, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
