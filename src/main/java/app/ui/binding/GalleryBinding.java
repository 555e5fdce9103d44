/*
 * Holds typed references to the views of the gallery_view layout: a FrameLayout root, left and
 * right arrow images, left and right tap areas, and a ViewPager2. inflate builds the layout and
 * passes its root to bind. bind looks up each required child by ID and either returns a fully
 * populated instance or throws. Callers then use the public final fields, and getRoot to place the
 * hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalleryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView galleryLeftArrow;

  @NonNull
  public final FrameLayout galleryLeftClickArea;

  @NonNull
  public final ImageView galleryRightArrow;

  @NonNull
  public final FrameLayout galleryRightClickArea;

  @NonNull
  public final ViewPager2 viewPager;

  public GalleryBinding(@NonNull FrameLayout rootView, @NonNull ImageView leftArrow,
      @NonNull FrameLayout leftClickArea, @NonNull ImageView rightArrow,
      @NonNull FrameLayout rightClickArea, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.galleryLeftArrow = leftArrow;
    this.galleryLeftClickArea = leftClickArea;
    this.galleryRightArrow = rightArrow;
    this.galleryRightClickArea = rightClickArea;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach even when attaching is requested, so the parent only
    // supplies layout parameters here. Attaching is done by the addView below, which lets bind
    // receive the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.gallery_view, parent, false);
    // When attachToParent is true, parent must be non-null despite the Nullable annotation,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup just attempted, so after a break it names the view that was
    // missing.
    int id;
    // Each lookup breaks out of this labelled block on null. The return inside runs only when all
    // five views are found; otherwise control falls through to the throw.
    missingId: {
      id = R.id.galleryLeftArrow;
      ImageView leftArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.galleryLeftClickArea;
      FrameLayout leftClickArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftClickArea == null) {
        break missingId;
      }

      id = R.id.galleryRightArrow;
      ImageView rightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.galleryRightClickArea;
      FrameLayout rightClickArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightClickArea == null) {
        break missingId;
      }

      id = R.id.galleryViewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so a root of another type fails with ClassCastException
      // instead of the missing-view error.
      return new GalleryBinding((FrameLayout) rootView, leftArrow, leftClickArea, rightArrow,
          rightClickArea, viewPager);
    }
    // getResourceName turns the integer ID into its resource name for the message, e.g. a missing
    // pager reports the galleryViewPager entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
