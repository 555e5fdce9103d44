/*
 * Binds the views of activity_daily_activities. inflate builds the layout and hands the root to
 * bind. bind looks up each required child by id, wraps the included toolbar in its own binding and
 * returns them all together. A missing child makes bind throw a NullPointerException that names
 * that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.appex.smoothred.R;

/**
 * The daily activities screen: header image, toolbar and one page per day.
 */
public final class DailyActivitiesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout dailyActivitiesContent;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ToolbarBinding2 toolbarInclude;

  @NonNull
  public final ViewPager2 viewPager;

  public DailyActivitiesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dailyActivitiesContent, @NonNull ImageView headerImage, @NonNull ToolbarBinding2 toolbarInclude, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dailyActivitiesContent = dailyActivitiesContent;
    this.headerImage = headerImage;
    this.toolbarInclude = toolbarInclude;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still give the root layout
    // params for that parent. Attaching, when asked, is done by addView.
    View root = inflater.inflate(R.layout.activity_daily_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyActivitiesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. Breaking out of this labelled block therefore
    // leaves id on the first child that was not found, and the lines after the block report that
    // one.
    missingId: {
      id = R.id.dailyActivitiesContent;
      LinearLayout dailyActivitiesContent = ViewBindings.findChildViewById(rootView, id);
      if (dailyActivitiesContent == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The include's root is found by the include id and passed to ToolbarBinding2.bind, so the
      // toolbar's views are reached through toolbarInclude.
      ToolbarBinding2 toolbarInclude = ToolbarBinding2.bind(includeToolbar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DailyActivitiesBinding((FrameLayout) rootView, dailyActivitiesContent, headerImage, toolbarInclude, viewPager);
    }
    // getResourceName gives the package-qualified name of the id, in the form
    // package:id/viewPager, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
