/*
 * Binds the item_weather_list_group_element layout: a LinearLayout root with a day text, an icon
 * and a temp text. inflate builds the view and passes its root to bind, which finds the three
 * children by ID and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeatherListGroupElementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the dayGroup ID; iconView and tempText come from iconGroup and tempGroup.
   */
  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView tempText;

  public WeatherListGroupElementBinding(@NonNull LinearLayout rootView, @NonNull TextView dayText,
      @NonNull ImageView iconView, @NonNull TextView tempText) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.iconView = iconView;
    this.tempText = tempText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherListGroupElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind gets this layout's own root. addView attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_weather_list_group_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListGroupElementBinding bind(@NonNull View rootView) {
    // Set before each of the three lookups so the throw can report the one that failed.
    int id;
    missingId: {
      id = R.id.dayGroup;
      TextView dayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.iconGroup;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tempGroup;
      TextView tempText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tempText == null) {
        break missingId;
      }

      return new WeatherListGroupElementBinding((LinearLayout) rootView, dayText, iconView,
          tempText);
    }
    // Reached by any of the three breaks, with id naming the child that was not found, e.g.
    // R.id.iconGroup if only the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
