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

import p4.a_2;
import p4.b_2;

/**
 * Binding for gallery_view, a FrameLayout root holding a pager with arrows and click areas on each
 * side.
 */
public final class GalleryBinding implements a_2 {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final FrameLayout leftClickArea;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final FrameLayout rightClickArea;

  @NonNull
  public final ViewPager2 viewPager;

  public GalleryBinding(@NonNull FrameLayout rootView, @NonNull ImageView leftArrow,
      @NonNull FrameLayout leftClickArea, @NonNull ImageView rightArrow,
      @NonNull FrameLayout rightClickArea, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.leftClickArea = leftClickArea;
    this.rightArrow = rightArrow;
    this.rightClickArea = rightClickArea;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout a() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewId.galleryLeftArrow;
      ImageView leftArrow = (ImageView) b_2.a(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.ViewId.galleryLeftClickArea;
      FrameLayout leftClickArea = (FrameLayout) b_2.a(rootView, id);
      if (leftClickArea == null) {
        break missingId;
      }

      id = R.ViewId.galleryRightArrow;
      ImageView rightArrow = (ImageView) b_2.a(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.ViewId.galleryRightClickArea;
      FrameLayout rightClickArea = (FrameLayout) b_2.a(rootView, id);
      if (rightClickArea == null) {
        break missingId;
      }

      id = R.ViewId.galleryViewPager;
      ViewPager2 viewPager = (ViewPager2) b_2.a(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast of the root runs last, after every child lookup has succeeded.
      return new GalleryBinding((FrameLayout) rootView, leftArrow, leftClickArea, rightArrow,
          rightClickArea, viewPager);
    }
    // Reached only by break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
