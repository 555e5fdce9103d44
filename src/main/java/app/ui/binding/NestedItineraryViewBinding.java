/*
 * Binds the nested itinerary layout, whose LinearLayout root is also exposed as
 * nestedItineraryView, to fields for a description container, a features RecyclerView, a
 * GalleryView of images, long and short description texts and a NestedScrollView. inflate creates
 * the tree and calls bind. bind casts the root first, then resolves the six children by ID in
 * order. The first missing child aborts with a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.components.GalleryView;

public final class NestedItineraryViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final RecyclerView nestedItineraryViewFeatures;

  @NonNull
  public final GalleryView images;

  @NonNull
  public final TextView longDescription;

  /**
   * This field receives the same object as rootView from bind.
   */
  @NonNull
  public final LinearLayout nestedItineraryView;

  @NonNull
  public final TextView shortDescription;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The parameter order differs from the field order. The second argument fills
   * nestedItineraryView and the fourth, features, fills nestedItineraryViewFeatures, so calls must
   * follow this signature and not the field list.
   */
  public NestedItineraryViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout nestedItineraryView, @NonNull LinearLayout descriptionContainer,
      @NonNull RecyclerView features, @NonNull GalleryView images,
      @NonNull TextView longDescription, @NonNull TextView shortDescription,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.descriptionContainer = descriptionContainer;
    this.nestedItineraryViewFeatures = features;
    this.images = images;
    this.longDescription = longDescription;
    this.nestedItineraryView = nestedItineraryView;
    this.shortDescription = shortDescription;
    this.nestedScrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedItineraryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. The real attach is the optional
    // addView that follows.
    View root = inflater.inflate(R.layout.nested_itinerary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedItineraryViewBinding bind(@NonNull View rootView) {
    // This cast happens before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any missing ID is reported.
    LinearLayout nestedItineraryView = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.nestedItineraryViewDescriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.nestedItineraryViewFeatures;
      RecyclerView features = ViewBindings.findChildViewById(rootView, id);
      if (features == null) {
        break missingId;
      }

      id = R.id.nestedItineraryViewImages;
      // GalleryView is reached through the generic lookup, so a view of another class under this
      // ID fails on the cast.
      GalleryView images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.nestedItineraryViewLongDescription;
      TextView longDescription = ViewBindings.findChildViewById(rootView, id);
      if (longDescription == null) {
        break missingId;
      }

      id = R.id.nestedItineraryViewShortDescription;
      TextView shortDescription = ViewBindings.findChildViewById(rootView, id);
      if (shortDescription == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The scroll view is searched beneath the root, so it must be nested inside the LinearLayout
      // and cannot wrap it.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is passed twice, first as rootView and then as nestedItineraryView, so both
      // fields reference one object.
      return new NestedItineraryViewBinding(nestedItineraryView, nestedItineraryView,
          descriptionContainer, features, images, longDescription, shortDescription, scrollView);
    }
    // id holds the ID of the first child not found, for example nestedItineraryViewImages when the
    // gallery alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
