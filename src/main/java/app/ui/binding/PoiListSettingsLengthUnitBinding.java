/*
 * Inflates the poi_list_settings_length_unit layout and binds its LinearLayout root with two
 * buttons, found by the ids poiListSettingsKm and poiListSettingsMiles. inflate hands the new root
 * to bind. bind looks up the km button first and then the miles button, and throws naming the
 * first one absent.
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

public final class PoiListSettingsLengthUnitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button poiListSettingsKm;

  @NonNull
  public final Button poiListSettingsMiles;

  /**
   * Parameter order is root, km button, miles button. Swapping the two Button arguments would
   * still compile but would put each button in the other's field.
   */
  public PoiListSettingsLengthUnitBinding(@NonNull LinearLayout rootView,
      @NonNull Button poiListSettingsKm, @NonNull Button poiListSettingsMiles) {
    this.rootView = rootView;
    this.poiListSettingsKm = poiListSettingsKm;
    this.poiListSettingsMiles = poiListSettingsMiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiListSettingsLengthUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached with parent used only for layout params. It is attached below
    // only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.poi_list_settings_length_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiListSettingsLengthUnitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.poiListSettingsKm;
      Button poiListSettingsKm = ViewBindings.findChildViewById(rootView, id);
      if (poiListSettingsKm == null) {
        break missingId;
      }

      id = R.id.poiListSettingsMiles;
      Button poiListSettingsMiles = ViewBindings.findChildViewById(rootView, id);
      if (poiListSettingsMiles == null) {
        break missingId;
      }

      // The LinearLayout cast comes after both lookups, so a missing button is reported before a
      // wrong root type.
      return new PoiListSettingsLengthUnitBinding((LinearLayout) rootView, poiListSettingsKm,
          poiListSettingsMiles);
    }
    // getResourceName returns the full package:type/entry form, so the message carries the whole
    // resource name of the absent button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
