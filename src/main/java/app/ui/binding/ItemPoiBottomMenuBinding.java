/*
 * Binds one bottom menu item layout: a ConstraintLayout root with a check icon, an image and a
 * label. inflate inflates it with an optional parent and passes the root to bind. bind finds the
 * three children by id and then reuses the root as itemLayout. If a child is absent, bind throws a
 * NullPointerException with that id's name, and no binding is built.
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

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPoiBottomMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under poiBottomMenuItemCheck; the field names drop the id prefix.
   */
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  /**
   * The same object as rootView, typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  public ItemPoiBottomMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkIcon, @NonNull ImageView image, @NonNull TextView label,
      @NonNull ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.image = image;
    this.label = label;
    this.itemLayout = itemLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoiBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the check that follows.
    View root = inflater.inflate(R.layout.item_poi_bottom_menu, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoiBottomMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run check icon, image, label. If the image and the label are both missing, the
    // message names poiBottomMenuItemImage.
    missingId: {
      id = R.id.poiBottomMenuItemCheck;
      ImageView checkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.poiBottomMenuItemImage;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.poiBottomMenuItemLabel;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a non-ConstraintLayout root surfaces as
      // ClassCastException only when every child exists.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      // Casts the same root again; it succeeded on the line above, so this cast cannot fail here.
      return new ItemPoiBottomMenuBinding((ConstraintLayout) rootView, checkIcon, image, label,
          itemLayout);
    }
    // Turns the first absent id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
