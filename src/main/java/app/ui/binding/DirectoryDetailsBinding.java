/*
 * Inflates the activity_directory_details layout and binds its FrameLayout root, a content
 * container, a ViewPager2 and an included toolbar. The two inflate overloads differ only in
 * whether a parent is supplied. Both end in bind, which resolves children in order and reports the
 * first missing id in a NullPointerException.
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
import androidx.viewpager2.widget.ViewPager2;

import com.appex.smoothred.R;

public final class DirectoryDetailsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ViewPager2 directoryDetailsViewPager;

  /**
   * Nested binding for the view with id includeToolbar, so the toolbar's views are reached through
   * this object.
   */
  @NonNull
  public final ToolbarBinding2 toolbar;

  public DirectoryDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull ViewPager2 directoryDetailsViewPager,
      @NonNull ToolbarBinding2 toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.directoryDetailsViewPager = directoryDetailsViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so with attachToParent true a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_directory_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Lookups run contentContainer, then directoryDetailsViewPager, then includeToolbar. If the
      // last two are both absent, the message names directoryDetailsViewPager.
      id = R.id.directoryDetailsViewPager;
      ViewPager2 directoryDetailsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (directoryDetailsViewPager == null) {
        break missingId;
      }

      // Only the included root must exist at this point. Whatever ToolbarBinding2.bind needs
      // inside that view is checked by that method.
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding2 toolbar = ToolbarBinding2.bind(includeToolbar);

      return new DirectoryDetailsBinding((FrameLayout) rootView, contentContainer,
          directoryDetailsViewPager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
