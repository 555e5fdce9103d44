/*
 * Binds the map activity layout. inflate creates the tree from R.layout.activity_map, and bind
 * resolves eight required children by id below the FrameLayout root. These include a map view, a
 * scale view, a Compose host, a detail view and the bottom menu. The first id that is not found
 * aborts binding with a NullPointerException naming it, so a holder is never partly filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.mapbox.mapboxsdk.maps.MapView;

import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu;
import galsatia.pgs.com.galsatia.features.maps.view.mapdetail.MapDetailView;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BottomMenu bottomMenu;

  /**
   * Only the reference is held. No composable content is set in this class.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MapDetailView detailView;

  @NonNull
  public final ImageView mapBackButton;

  @NonNull
  public final MapScaleView mapScale;

  @NonNull
  public final TextView mapTitle;

  /**
   * Only the reference is held. Nothing in this class forwards lifecycle calls to the map view.
   */
  @NonNull
  public final MapView mapView;

  public ActivityMapBinding(@NonNull final FrameLayout rootView,
      @NonNull final BottomMenu bottomMenu, @NonNull final ComposeView composeView,
      @NonNull final ConstraintLayout contentContainer, @NonNull final MapDetailView detailView,
      @NonNull final ImageView mapBackButton, @NonNull final MapScaleView mapScale,
      @NonNull final TextView mapTitle, @NonNull final MapView mapView) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.composeView = composeView;
    this.contentContainer = contentContainer;
    this.detailView = detailView;
    this.mapBackButton = mapBackButton;
    this.mapScale = mapScale;
    this.mapTitle = mapTitle;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as the three-argument form with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the returned view as the layout root. A non-null parent only supplies the root's
    // layout parameters.
    final View root = inflater.inflate(R.layout.activity_map, parent, false);
    // attachToParent true calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull final View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out with id still holding that view's id,
    // so only the first missing view is ever reported.
    missingId: {
      // This layout's bottom menu uses the id bottomMenu, while the main activity layout uses
      // bottom_menu, so the two are separate constants.
      id = R.id.bottomMenu;
      final BottomMenu bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.composeView;
      final ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      final ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.detailView;
      final MapDetailView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.mapBackButton;
      final ImageView mapBackButton = ViewBindings.findChildViewById(rootView, id);
      if (mapBackButton == null) {
        break missingId;
      }

      id = R.id.mapScale;
      final MapScaleView mapScale = ViewBindings.findChildViewById(rootView, id);
      if (mapScale == null) {
        break missingId;
      }

      id = R.id.mapTitle;
      final TextView mapTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapTitle == null) {
        break missingId;
      }

      id = R.id.mapView;
      // A view under this id that is not a MapView throws ClassCastException on assignment; it is
      // not treated as missing.
      final MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after all eight lookups. A root of another class throws
      // ClassCastException instead of the missing-view exception.
      return new ActivityMapBinding((FrameLayout) rootView, bottomMenu, composeView,
          contentContainer, detailView, mapBackButton, mapScale, mapTitle, mapView);
    }
    // For example, a layout without the map view produces a message ending in :id/mapView.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
