/*
 * Binds the item_weather_list_element layout: a LinearLayout root holding six numbered groups of
 * views, each with a container, an hour text, an icon and a temp text. inflate builds the layout
 * and passes its root to bind. bind resolves the twenty-four child views by ID in groups of a
 * kind: all six containers first, then the hours, icons and temps. The first absent ID ends the
 * search and is reported in a NullPointerException; otherwise every field is filled.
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

public final class WeatherListElementBinding implements ViewBinding {
  /**
   * The layout root; bind casts the view it is given to LinearLayout for this field.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The numeric suffix on each field equals the suffix of the resource ID it is filled from, e.g.
   * forecast3 comes from R.id.forecast3.
   */
  @NonNull
  public final LinearLayout forecast1;

  @NonNull
  public final LinearLayout forecast2;

  @NonNull
  public final LinearLayout forecast3;

  @NonNull
  public final LinearLayout forecast4;

  @NonNull
  public final LinearLayout forecast5;

  @NonNull
  public final LinearLayout forecast6;

  /**
   * Text views found under the hour1 to hour6 IDs.
   */
  @NonNull
  public final TextView hour1;

  @NonNull
  public final TextView hour2;

  @NonNull
  public final TextView hour3;

  @NonNull
  public final TextView hour4;

  @NonNull
  public final TextView hour5;

  @NonNull
  public final TextView hour6;

  /**
   * Image views found under the icon1 to icon6 IDs.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  /**
   * Text views found under the temp1 to temp6 IDs.
   */
  @NonNull
  public final TextView temp1;

  @NonNull
  public final TextView temp2;

  @NonNull
  public final TextView temp3;

  @NonNull
  public final TextView temp4;

  @NonNull
  public final TextView temp5;

  @NonNull
  public final TextView temp6;

  /**
   * Arguments follow field declaration order: root, then six containers, six hours, six icons and
   * six temps. Any change of order here must be matched in the constructor call in bind, since all
   * but the root share types within a group.
   */
  public WeatherListElementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout forecast1, @NonNull LinearLayout forecast2,
      @NonNull LinearLayout forecast3, @NonNull LinearLayout forecast4,
      @NonNull LinearLayout forecast5, @NonNull LinearLayout forecast6, @NonNull TextView hour1,
      @NonNull TextView hour2, @NonNull TextView hour3, @NonNull TextView hour4,
      @NonNull TextView hour5, @NonNull TextView hour6, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4,
      @NonNull ImageView icon5, @NonNull ImageView icon6, @NonNull TextView temp1,
      @NonNull TextView temp2, @NonNull TextView temp3, @NonNull TextView temp4,
      @NonNull TextView temp5, @NonNull TextView temp6) {
    this.rootView = rootView;
    this.forecast1 = forecast1;
    this.forecast2 = forecast2;
    this.forecast3 = forecast3;
    this.forecast4 = forecast4;
    this.forecast5 = forecast5;
    this.forecast6 = forecast6;
    this.hour1 = hour1;
    this.hour2 = hour2;
    this.hour3 = hour3;
    this.hour4 = hour4;
    this.hour5 = hour5;
    this.hour6 = hour6;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.temp1 = temp1;
    this.temp2 = temp2;
    this.temp3 = temp3;
    this.temp4 = temp4;
    this.temp5 = temp5;
    this.temp6 = temp6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherListElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the layout's own root. Attaching
    // happens through addView only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_weather_list_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListElementBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a break leaves the block it holds the ID that was not
    // found.
    int id;
    missingId: {
      // Lookup order is fixed: forecast1 to forecast6, then hour1 to hour6, icon1 to icon6 and
      // temp1 to temp6. When several views are absent, only the earliest in this order is
      // reported.
      id = R.id.forecast1;
      LinearLayout forecast1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forecast1 == null) {
        break missingId;
      }

      id = R.id.forecast2;
      LinearLayout forecast2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forecast2 == null) {
        break missingId;
      }

      id = R.id.forecast3;
      LinearLayout forecast3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forecast3 == null) {
        break missingId;
      }

      id = R.id.forecast4;
      LinearLayout forecast4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forecast4 == null) {
        break missingId;
      }

      id = R.id.forecast5;
      LinearLayout forecast5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forecast5 == null) {
        break missingId;
      }

      id = R.id.forecast6;
      LinearLayout forecast6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forecast6 == null) {
        break missingId;
      }

      // Hour lookups start only after all six containers are found.
      id = R.id.hour1;
      TextView hour1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hour1 == null) {
        break missingId;
      }

      id = R.id.hour2;
      TextView hour2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hour2 == null) {
        break missingId;
      }

      id = R.id.hour3;
      TextView hour3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hour3 == null) {
        break missingId;
      }

      id = R.id.hour4;
      TextView hour4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hour4 == null) {
        break missingId;
      }

      id = R.id.hour5;
      TextView hour5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hour5 == null) {
        break missingId;
      }

      id = R.id.hour6;
      TextView hour6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hour6 == null) {
        break missingId;
      }

      // Icon lookups are reached only when every container and hour view exists.
      id = R.id.icon1;
      ImageView icon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon6;
      ImageView icon6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      // Last group; after temp6 succeeds the block returns and the throw below is skipped.
      id = R.id.temp1;
      TextView temp1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (temp1 == null) {
        break missingId;
      }

      id = R.id.temp2;
      TextView temp2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (temp2 == null) {
        break missingId;
      }

      id = R.id.temp3;
      TextView temp3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (temp3 == null) {
        break missingId;
      }

      id = R.id.temp4;
      TextView temp4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (temp4 == null) {
        break missingId;
      }

      id = R.id.temp5;
      TextView temp5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (temp5 == null) {
        break missingId;
      }

      id = R.id.temp6;
      TextView temp6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (temp6 == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if bind was given another view
      // type, even when all children were found.
      return new WeatherListElementBinding((LinearLayout) rootView, forecast1, forecast2, forecast3,
          forecast4, forecast5, forecast6, hour1, hour2, hour3, hour4, hour5, hour6, icon1, icon2,
          icon3, icon4, icon5, icon6, temp1, temp2, temp3, temp4, temp5, temp6);
    }
    // For example, with hour4 and icon2 both absent, the hour group is checked first, so id holds
    // R.id.hour4 and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
