/*
 * Binds the point-of-interest list screen to typed fields: a FrameLayout root with a BottomMenu, a
 * content container, an included toolbar, a RecyclerView list and a background image. inflate
 * builds the tree, using no parent in the one-argument form, and calls bind. bind resolves the
 * children in order. The included toolbar is wrapped through ToolbarBinding2.bind, which casts the
 * included root to Toolbar. The first missing ID raises a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu;

public final class PoiListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BottomMenu bottomMenu;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * This field holds a nested binding, and the Toolbar itself is reached through its fields.
   */
  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final RecyclerView poiList;

  @NonNull
  public final ImageView poiListBackground;

  public PoiListBinding(@NonNull FrameLayout rootView, @NonNull BottomMenu bottomMenu,
      @NonNull LinearLayout contentContainer, @NonNull ToolbarBinding2 toolbar,
      @NonNull RecyclerView poiList, @NonNull ImageView poiListBackground) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
    this.poiList = poiList;
    this.poiListBackground = poiListBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiListBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attaching, so layout parameters from the parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_poi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomMenu;
      // The generic lookup casts the found view to BottomMenu, so another view class under
      // bottomMenu throws ClassCastException.
      BottomMenu bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // The include is found as a plain View because ToolbarBinding2.bind only needs its root.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // ToolbarBinding2.bind casts the included view to Toolbar, so the included layout's root
      // must be a Toolbar. Otherwise a ClassCastException escapes here, outside the missingId
      // path.
      ToolbarBinding2 toolbar = ToolbarBinding2.bind(includeToolbar);

      id = R.id.poiList;
      RecyclerView poiList = ViewBindings.findChildViewById(rootView, id);
      if (poiList == null) {
        break missingId;
      }

      id = R.id.poiListBackground;
      ImageView poiListBackground = ViewBindings.findChildViewById(rootView, id);
      if (poiListBackground == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the layout.
      return new PoiListBinding((FrameLayout) rootView, bottomMenu, contentContainer, toolbar,
          poiList, poiListBackground);
    }
    // id is the first ID not found, for example poiList when the menu, container and toolbar all
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
