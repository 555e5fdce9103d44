/*
 * Inflates the activity_daily layout and binds its FrameLayout root, two FrameLayout containers, a
 * GalleryView and an included toolbar. The toolbar becomes a nested binding through
 * ToolbarBinding2.bind on the included view, so that view's own children are handled there, not
 * here. bind checks children in a fixed order and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.components.GalleryView;

public final class DailyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final GalleryView gallery;

  /**
   * Holds the nested binding built from the view with id includeToolbar; it is not a view itself.
   */
  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final FrameLayout singleDailyContainer;

  public DailyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer,
      @NonNull GalleryView gallery, @NonNull ToolbarBinding2 toolbar,
      @NonNull FrameLayout singleDailyContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.gallery = gallery;
    this.toolbar = toolbar;
    this.singleDailyContainer = singleDailyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The field is named gallery, but the lookup id is galleryView.
      id = R.id.galleryView;
      GalleryView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      // Only the include's presence is checked here. ToolbarBinding2.bind then runs before
      // singleDailyContainer is looked up, so any exception it throws comes first.
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding2 toolbar = ToolbarBinding2.bind(includeToolbar);

      id = R.id.singleDailyContainer;
      FrameLayout singleDailyContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleDailyContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order: root, contentContainer, gallery,
      // toolbar, singleDailyContainer.
      return new DailyBinding((FrameLayout) rootView, contentContainer, gallery, toolbar,
          singleDailyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
