/*
 * Binds the navigation drawer layout: a Material NavigationView root that contains a ListView. It
 * offers only bind, which ActivityMainBinding.bind calls on its included drawer view. bind
 * requires the leftDrawer list and exposes the root both as rootView and as navigationView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;
import com.google.android.material.navigation.NavigationView;

public final class NavigationDrawerBinding implements ViewBinding {
  @NonNull
  public final NavigationView rootView;

  @NonNull
  public final ListView leftDrawer;

  /**
   * Always the same object as rootView. It is never looked up by id.
   */
  @NonNull
  public final NavigationView navigationView;

  public NavigationDrawerBinding(@NonNull final NavigationView rootView,
      @NonNull final ListView leftDrawer, @NonNull final NavigationView navigationView) {
    this.rootView = rootView;
    this.leftDrawer = leftDrawer;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.leftDrawer;
      final ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      // The root is reused because findChildViewById looks only below it. A root that is not a
      // NavigationView throws ClassCastException here.
      final NavigationView navigationView = (NavigationView) rootView;

      return new NavigationDrawerBinding((NavigationView) rootView, leftDrawer, navigationView);
    }
    // Reached only when the list is missing, so the message always ends in :id/leftDrawer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
