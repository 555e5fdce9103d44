/*
 * Inflates the view_weather_temperature_unit_switch layout and binds its LinearLayout root with a
 * Celsius button and a Fahrenheit button. bind checks celsiusButton and then fahrenheitButton
 * below the root and throws on the first missing id. On success the root and both buttons stay
 * fixed for the binding's life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class TemperatureUnitSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button celsiusButton;

  @NonNull
  public final Button fahrenheitButton;

  /**
   * Both buttons have the type Button, so only argument order keeps celsiusButton and
   * fahrenheitButton apart.
   */
  public TemperatureUnitSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull Button celsiusButton, @NonNull Button fahrenheitButton) {
    this.rootView = rootView;
    this.celsiusButton = celsiusButton;
    this.fahrenheitButton = fahrenheitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemperatureUnitSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the only inflate overload here, so a caller must pass parent and attachToParent.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_weather_temperature_unit_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemperatureUnitSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.celsiusButton;
      Button celsiusButton = ViewBindings.findChildViewById(rootView, id);
      if (celsiusButton == null) {
        break missingId;
      }

      id = R.id.fahrenheitButton;
      Button fahrenheitButton = ViewBindings.findChildViewById(rootView, id);
      if (fahrenheitButton == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after both buttons are found.
      return new TemperatureUnitSwitchBinding((LinearLayout) rootView, celsiusButton,
          fahrenheitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
