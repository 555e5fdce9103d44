/*
 * Binds one row of a point-of-interest list: a ConstraintLayout root with an icon and text views
 * for title, description and distance. inflate creates the row from R.layout.item_poi_list and
 * passes it to bind. bind resolves the four children by their poiListItem ids and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class ItemPoiListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public ItemPoiListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView description, @NonNull final TextView distance,
      @NonNull final ImageView icon, @NonNull final TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.distance = distance;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoiListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false with a non-null parent gives the row layout parameters from that parent without
    // attaching it.
    final View root = inflater.inflate(R.layout.item_poi_list, parent, false);
    // attachToParent true adds the row at once and calls addView on parent, so parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoiListBinding bind(@NonNull final View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it naming the first missing view in
    // this order.
    missingId: {
      id = R.id.poiListItemDescription;
      final TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.poiListItemDistance;
      final TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.poiListItemIcon;
      // A view under this id that is not an ImageView throws ClassCastException on assignment; it
      // is not reported as missing.
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.poiListItemTitle;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last. A root of another class throws ClassCastException,
      // not the missing-view exception.
      return new ItemPoiListBinding((ConstraintLayout) rootView, description, distance, icon,
          title);
    }
    // For example, a row layout without the distance view gives a message ending in
    // :id/poiListItemDistance.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
