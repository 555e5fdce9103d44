/*
 * Wraps the root of view_weather_list_spacer, a layout with no child views that bind needs, so
 * bind cannot fail for a missing id. It offers only the three-argument inflate, so callers always
 * name the parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.appex.smoothred.R;

/**
 * Empty spacer row between the forecasts and the last-update row; the binding only wraps the root.
 */
public final class WeatherListSpacerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public WeatherListSpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherListSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_weather_list_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListSpacerBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException carrying rootView as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any view type is accepted, since the root is kept as a plain View with no cast.
    return new WeatherListSpacerBinding(rootView);
  }
}
