/*
 * Binds the poi_list_settings_sort_distance layout, whose root is a TextView. textView and
 * rootView refer to the same view, and no child is looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.appex.smoothred.R;

public final class PoiListSettingsSortDistanceBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public PoiListSettingsSortDistanceBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiListSettingsSortDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params. Attaching needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.poi_list_settings_sort_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiListSettingsSortDistanceBinding bind(@NonNull View rootView) {
    // Needed because casting null does not fail. Without this check, a null root would build a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new PoiListSettingsSortDistanceBinding((TextView) rootView, textView);
  }
}
