/*
 * Inflates the activity_weather layout and binds its FrameLayout root, a content container, the
 * included toolbar, a ListView of points, a TemperatureSwitchView and a background ImageView. bind
 * walks the children in a fixed order, builds a nested ToolbarBinding2 from the included view, and
 * throws with the first missing id. rootLayout is the root itself under a second name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.features.weather.view.custom.TemperatureSwitchView;

public final class WeatherBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Same object as rootView, because bind assigns both from the root cast.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ListView pointsList;

  @NonNull
  public final TemperatureSwitchView temperatureSwitchView;

  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final ImageView weatherBackground;

  /**
   * Parameters run root, contentContainer, rootLayout, toolbar, pointsList, temperatureSwitchView,
   * weatherBackground. This differs from the field declaration order, so callers must match this
   * list.
   */
  public WeatherBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer,
      @NonNull FrameLayout rootLayout, @NonNull ToolbarBinding2 toolbar,
      @NonNull ListView pointsList, @NonNull TemperatureSwitchView temperatureSwitchView,
      @NonNull ImageView weatherBackground) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.pointsList = pointsList;
    this.temperatureSwitchView = temperatureSwitchView;
    this.weatherBackground = weatherBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // This cast runs after contentContainer is found, so a missing container is reported before
      // a wrong root type. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // The nested binding is built as soon as the include is found, so any exception from
      // ToolbarBinding2.bind comes before pointsList and the later views are checked.
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding2 toolbar = ToolbarBinding2.bind(includeToolbar);

      id = R.id.pointsList;
      ListView pointsList = ViewBindings.findChildViewById(rootView, id);
      if (pointsList == null) {
        break missingId;
      }

      id = R.id.temperatureSwitchView;
      TemperatureSwitchView temperatureSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSwitchView == null) {
        break missingId;
      }

      // For example, if every view is present except weatherBackground, id holds
      // weatherBackground's id at the break and the message ends with that name.
      id = R.id.weatherBackground;
      ImageView weatherBackground = ViewBindings.findChildViewById(rootView, id);
      if (weatherBackground == null) {
        break missingId;
      }

      return new WeatherBinding((FrameLayout) rootView, contentContainer, rootLayout, toolbar,
          pointsList, temperatureSwitchView, weatherBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
