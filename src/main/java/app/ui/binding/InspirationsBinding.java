/*
 * Binds the inspirations screen, rooted in a DrawerLayout that holds a content include, a drawer
 * include and a GalleryView pager. bind resolves the content include and wraps it with
 * InspirationsNamesBarBinding, then wraps the drawer include with NavigationDrawerBinding, then
 * finds the pager. A missing view at any step ends in an exception naming its id. Failures inside
 * the nested bind calls surface as their own exceptions before this method goes on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galsatia.pgs.com.galsatia.components.GalleryView;

public final class InspirationsBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final InspirationsNamesBarBinding content;

  @NonNull
  public final NavigationDrawerBinding drawer;

  /**
   * Same DrawerLayout object as rootView, stored under a second name.
   */
  @NonNull
  public final DrawerLayout navDrawer;

  @NonNull
  public final GalleryView overlaysPager;

  public InspirationsBinding(@NonNull DrawerLayout rootView,
      @NonNull InspirationsNamesBarBinding content, @NonNull NavigationDrawerBinding drawer,
      @NonNull DrawerLayout root, @NonNull GalleryView overlaysPager) {
    this.rootView = rootView;
    this.content = content;
    this.drawer = drawer;
    this.navDrawer = root;
    this.overlaysPager = overlaysPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspirationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form: the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspirationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_inspirations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspirationsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // InspirationsNamesBarBinding.bind casts content to RelativeLayout and requires its button,
      // toolbar include and names bar. A broken content layout therefore throws there, naming that
      // layout's id, not here.
      InspirationsNamesBarBinding bindingContent = InspirationsNamesBarBinding.bind(content);

      id = R.id.includeDrawer;
      View includeDrawer = ViewBindings.findChildViewById(rootView, id);
      if (includeDrawer == null) {
        break missingId;
      }
      NavigationDrawerBinding bindingDrawer = NavigationDrawerBinding.bind(includeDrawer);

      // Cast after both includes are bound, so a wrong root type surfaces only if both includes
      // succeeded.
      DrawerLayout root = (DrawerLayout) rootView;

      id = R.id.overlaysPager;
      GalleryView overlaysPager = (GalleryView) ViewBindings.findChildViewById(rootView, id);
      if (overlaysPager == null) {
        break missingId;
      }

      return new InspirationsBinding((DrawerLayout) rootView, bindingContent, bindingDrawer, root,
          overlaysPager);
    }
    // id still holds the last lookup attempted; for example, it is overlaysPager when both
    // includes resolved but the pager did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
