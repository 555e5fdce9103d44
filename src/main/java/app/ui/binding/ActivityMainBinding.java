/*
 * Collects typed references to the main activity's views and to bindings for its six included
 * sub-layouts. inflate builds the tree from R.layout.activity_main and passes the layout root to
 * bind. bind looks up each required id below that root in a fixed order and wraps each include in
 * its own binding class. Only then does it build the immutable holder. Callers use getRoot as the
 * activity content and reach children through the public final fields, which bind guarantees are
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu;
import galsatia.pgs.com.galsatia.features.home.view.custom.TimerView;

/**
 * Every field is non-null only for instances built by bind. The constructor stores what it is
 * given and checks nothing.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. bind casts the inflated root to FrameLayout, so the layout's
   * top element must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BottomMenu bottomMenu;

  @NonNull
  public final LinearLayout bottomMenuContainer;

  @NonNull
  public final ConstraintLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Built by NavigationDrawerBinding.bind on the included view. Its own required ids were
   * therefore already checked while this binding was being created.
   */
  @NonNull
  public final NavigationDrawerBinding includeDrawer;

  @NonNull
  public final SingleTextBinding includeFooter;

  @NonNull
  public final LogoBinding includeLogo;

  @NonNull
  public final OnboardingBinding includeOnboarding;

  @NonNull
  public final IncludePasscodeBinding includePasscode;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final ImageView itineraryBackgroundImage;

  /**
   * Typed as plain View, so a view of any class under this id satisfies bind.
   */
  @NonNull
  public final View rightDrawer;

  @NonNull
  public final TextView submitView;

  @NonNull
  public final TimerView timerView;

  public ActivityMainBinding(@NonNull final FrameLayout rootView,
      @NonNull final BottomMenu bottomMenu, @NonNull final LinearLayout bottomMenuContainer,
      @NonNull final ConstraintLayout contentFrame, @NonNull final DrawerLayout drawerLayout,
      @NonNull final NavigationDrawerBinding includeDrawer,
      @NonNull final SingleTextBinding includeFooter, @NonNull final LogoBinding includeLogo,
      @NonNull final OnboardingBinding includeOnboarding,
      @NonNull final IncludePasscodeBinding includePasscode,
      @NonNull final ToolbarBinding includeToolbar,
      @NonNull final ImageView itineraryBackgroundImage, @NonNull final View rightDrawer,
      @NonNull final TextView submitView, @NonNull final TimerView timerView) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.bottomMenuContainer = bottomMenuContainer;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.includeDrawer = includeDrawer;
    this.includeFooter = includeFooter;
    this.includeLogo = includeLogo;
    this.includeOnboarding = includeOnboarding;
    this.includePasscode = includePasscode;
    this.includeToolbar = includeToolbar;
    this.itineraryBackgroundImage = itineraryBackgroundImage;
    this.rightDrawer = rightDrawer;
    this.submitView = submitView;
    this.timerView = timerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. With no parent, the root's
   * layout_ attributes are not turned into layout parameters.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind needs. A non-null parent still
    // supplies the root's layout parameters. Attaching is done by hand below.
    final View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, addView is called on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull final View rootView) {
    int id;
    // Each step assigns id before its search. When a lookup returns null, the break leaves id
    // naming the first absent view in this order, and the code after the block reports it.
    // Reaching the return means all fourteen ids were found.
    missingId: {
      id = R.id.bottom_menu;
      // findChildViewById searches only below rootView and returns its result through an unchecked
      // generic cast. A view of a different class under this id therefore throws
      // ClassCastException here instead of taking the missing-view path.
      final BottomMenu bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.bottomMenuContainer;
      final LinearLayout bottomMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuContainer == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      final ConstraintLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      final DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.includeDrawer;
      final View includeDrawer = ViewBindings.findChildViewById(rootView, id);
      if (includeDrawer == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view exception, which names an id inside the
      // included layout, not includeDrawer. That exception leaves this method directly, not
      // through the break.
      final NavigationDrawerBinding binding_includeDrawer = NavigationDrawerBinding.bind(includeDrawer);

      id = R.id.includeFooter;
      final View includeFooter = ViewBindings.findChildViewById(rootView, id);
      if (includeFooter == null) {
        break missingId;
      }
      final SingleTextBinding binding_includeFooter = SingleTextBinding.bind(includeFooter);

      id = R.id.includeLogo;
      final View includeLogo = ViewBindings.findChildViewById(rootView, id);
      if (includeLogo == null) {
        break missingId;
      }
      final LogoBinding binding_includeLogo = LogoBinding.bind(includeLogo);

      id = R.id.includeOnboarding;
      final View includeOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (includeOnboarding == null) {
        break missingId;
      }
      final OnboardingBinding binding_includeOnboarding = OnboardingBinding.bind(includeOnboarding);

      id = R.id.includePasscode;
      final View includePasscode = ViewBindings.findChildViewById(rootView, id);
      if (includePasscode == null) {
        break missingId;
      }
      final IncludePasscodeBinding binding_includePasscode = IncludePasscodeBinding.bind(includePasscode);

      id = R.id.includeToolbar;
      final View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      final ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.itineraryBackgroundImage;
      final ImageView itineraryBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (itineraryBackgroundImage == null) {
        break missingId;
      }

      id = R.id.rightDrawer;
      final View rightDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawer == null) {
        break missingId;
      }

      id = R.id.submitView;
      final TextView submitView = ViewBindings.findChildViewById(rootView, id);
      if (submitView == null) {
        break missingId;
      }

      id = R.id.timerView;
      final TimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup succeeded. A root of another class
      // throws ClassCastException here, not the NullPointerException below.
      return new ActivityMainBinding((FrameLayout) rootView, bottomMenu, bottomMenuContainer,
          contentFrame, drawerLayout, binding_includeDrawer, binding_includeFooter,
          binding_includeLogo, binding_includeOnboarding, binding_includePasscode,
          binding_includeToolbar, itineraryBackgroundImage, rightDrawer, submitView, timerView);
    }
    // Reached only through a break. getResourceName returns a name of the form package:type/entry.
    // For example, a layout lacking the timer view gives a message ending in :id/timerView.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
