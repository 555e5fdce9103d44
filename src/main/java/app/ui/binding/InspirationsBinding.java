package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.appex.smoothred.R;

import p4.a_2;
import p4.b_2;

import galsatia.pgs.com.galsatia.components.GalleryView;

/**
 * content and drawer are nested bindings for included layouts; rootView and root are the same
 * DrawerLayout.
 */
public final class InspirationsBinding implements a_2 {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final InspirationsNamesBarBinding content;

  @NonNull
  public final NavigationDrawerBinding drawer;

  @NonNull
  public final DrawerLayout root;

  @NonNull
  public final GalleryView overlaysPager;

  public InspirationsBinding(@NonNull DrawerLayout rootView,
      @NonNull InspirationsNamesBarBinding content, @NonNull NavigationDrawerBinding drawer,
      @NonNull DrawerLayout root, @NonNull GalleryView overlaysPager) {
    this.rootView = rootView;
    this.content = content;
    this.drawer = drawer;
    this.root = root;
    this.overlaysPager = overlaysPager;
  }

  @Override
  @NonNull
  public DrawerLayout a() {
    return rootView;
  }

  @NonNull
  public static InspirationsBinding inflate(@NonNull LayoutInflater inflater) {
    // For use as an activity content view with no parent.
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
      id = R.ViewId.content;
      View content = b_2.a(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Nested bind throws on its own if the included layout lacks required children, before the
      // later lookups run.
      InspirationsNamesBarBinding bindingContent = InspirationsNamesBarBinding.bind(content);

      id = R.ViewId.includeDrawer;
      View includeDrawer = b_2.a(rootView, id);
      if (includeDrawer == null) {
        break missingId;
      }
      NavigationDrawerBinding bindingDrawer = NavigationDrawerBinding.bind(includeDrawer);

      // Cast without a check, so the layout root must be a DrawerLayout.
      DrawerLayout root = (DrawerLayout) rootView;

      id = R.ViewId.overlaysPager;
      GalleryView overlaysPager = (GalleryView) b_2.a(rootView, id);
      if (overlaysPager == null) {
        break missingId;
      }

      return new InspirationsBinding((DrawerLayout) rootView, bindingContent, bindingDrawer, root,
          overlaysPager);
    }
    // id names the last lookup attempted, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
