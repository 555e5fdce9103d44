/*
 * Binds the login activity layout, whose root is a DrawerLayout holding an included navigation
 * drawer, an included toolbar, a background image and a frame for the login content. inflate
 * inflates that layout and passes the root to bind. bind casts the root first, then finds each
 * child by id in order and wraps the two included layouts in their own binding types. The first
 * absent id ends the search and is reported in a NullPointerException, so a binding exists only
 * when all views are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * The same object as rootView, exposed under its own name.
   */
  @NonNull
  public final DrawerLayout drawerRoot;

  /**
   * Binding for the included drawer layout; its inner views are resolved by
   * NavigationDrawerBinding.bind.
   */
  @NonNull
  public final NavigationDrawerBinding includeDrawer;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final ImageView loginBackground;

  @NonNull
  public final FrameLayout loginRootLayout;

  public ActivityLoginBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerRoot,
      @NonNull NavigationDrawerBinding drawerBinding, @NonNull ToolbarBinding toolbarBinding,
      @NonNull ImageView loginBackground, @NonNull FrameLayout loginRootLayout) {
    this.rootView = rootView;
    this.drawerRoot = drawerRoot;
    // The constructor parameters drawerBinding and toolbarBinding are stored in fields named
    // includeDrawer and includeToolbar.
    this.includeDrawer = drawerBinding;
    this.includeToolbar = toolbarBinding;
    this.loginBackground = loginBackground;
    this.loginRootLayout = loginRootLayout;
  }

  @NonNull
  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; the check below does it, and only when asked.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // With attachToParent true, a null parent leads to NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException before any missing id could be reported.
      DrawerLayout drawerRoot = (DrawerLayout) rootView;

      // From here id tracks the view being searched, so a break names it. If the drawer and the
      // toolbar are both absent, includeDrawer is the one reported.
      id = R.id.includeDrawer;
      View includeDrawer = ViewBindings.findChildViewById(rootView, id);
      if (includeDrawer == null) {
        break missingId;
      }
      // Any view missing inside the drawer layout makes this nested bind throw before the toolbar
      // is even looked up.
      NavigationDrawerBinding drawerBinding = NavigationDrawerBinding.bind(includeDrawer);

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Uses ToolbarBinding here, a different type from the ToolbarBinding2 used by the journal
      // screens.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(includeToolbar);

      id = R.id.loginBackground;
      ImageView loginBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginBackground == null) {
        break missingId;
      }

      id = R.id.loginRootLayout;
      FrameLayout loginRootLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginRootLayout == null) {
        break missingId;
      }

      // Casts the same root again; it succeeded above, so this cast cannot fail at this point.
      return new ActivityLoginBinding((DrawerLayout) rootView, drawerRoot, drawerBinding,
          toolbarBinding, loginBackground, loginRootLayout);
    }
    // Builds the readable resource name of the first absent id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
