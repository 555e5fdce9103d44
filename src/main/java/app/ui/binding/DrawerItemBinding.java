/*
 * Inflates the item_drawer layout and binds its LinearLayout root with an image and a title, found
 * by the ids drawer_item_image and drawer_item_title. bind returns a binding only when both
 * children exist; otherwise it throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class DrawerItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView drawerItemImage;

  @NonNull
  public final TextView drawerItemTitle;

  public DrawerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView drawerItemImage,
      @NonNull TextView drawerItemTitle) {
    this.rootView = rootView;
    this.drawerItemImage = drawerItemImage;
    this.drawerItemTitle = drawerItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but not attached. addView is done by hand only when
    // attachToParent is true, and there a null parent would fail.
    View root = inflater.inflate(R.layout.item_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ids use underscores while the fields use camelCase. The message uses the full
      // resource name, which ends with drawer_item_title when only the title is missing.
      id = R.id.drawer_item_image;
      ImageView drawerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemImage == null) {
        break missingId;
      }

      id = R.id.drawer_item_title;
      TextView drawerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemTitle == null) {
        break missingId;
      }

      return new DrawerItemBinding((LinearLayout) rootView, drawerItemImage, drawerItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
