/*
 * Inflates the activity_weather_item layout and binds a FrameLayout root, a content container, a
 * header TextView, the included toolbar, a RecyclerView, a TemperatureSwitchView and a background
 * ImageView. bind resolves them in that order and builds a nested ToolbarBinding2 from the
 * included view. It throws a NullPointerException naming the first id not found. The root is
 * exposed twice, as rootView and rootLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.features.weather.view.custom.TemperatureSwitchView;

public final class WeatherItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TemperatureSwitchView temperatureSwitchView;

  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final ImageView weatherItemBackground;

  /**
   * Parameters run root, contentContainer, rootLayout, headerText, toolbar, recyclerView,
   * temperatureSwitchView, weatherItemBackground. The constructor checks nothing, so only bind
   * guarantees that the views are non-null.
   */
  public WeatherItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer,
      @NonNull FrameLayout rootLayout, @NonNull TextView headerText,
      @NonNull ToolbarBinding2 toolbar, @NonNull RecyclerView recyclerView,
      @NonNull TemperatureSwitchView temperatureSwitchView,
      @NonNull ImageView weatherItemBackground) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.rootLayout = rootLayout;
    this.headerText = headerText;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.temperatureSwitchView = temperatureSwitchView;
    this.weatherItemBackground = weatherItemBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a detached inflate without a parent, so the root's layout attributes have no parent
    // to build params from. The caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The explicit addView below runs only when attachToParent
    // is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_weather_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // rootLayout is the root cast, not a lookup, so it cannot be missing. A root of another type
      // throws ClassCastException here, after contentContainer has been confirmed.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // Only the include's presence is checked here. ToolbarBinding2.bind runs at once, so any
      // exception from it comes before recyclerView is checked.
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding2 toolbar = ToolbarBinding2.bind(includeToolbar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.temperatureSwitchView;
      TemperatureSwitchView temperatureSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSwitchView == null) {
        break missingId;
      }

      // For example, if recyclerView is absent, the break happens with id set to recyclerView's
      // id, and temperatureSwitchView and weatherItemBackground are never looked up.
      id = R.id.weatherItemBackground;
      ImageView weatherItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (weatherItemBackground == null) {
        break missingId;
      }

      return new WeatherItemBinding((FrameLayout) rootView, contentContainer, rootLayout,
          headerText, toolbar, recyclerView, temperatureSwitchView, weatherItemBackground);
    }
    // Reached only through a break. The message gives the full resource name of the one view that
    // stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
