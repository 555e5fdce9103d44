/*
 * Binds one itinerary row of a trips list: a LinearLayout root holding title and date text views
 * and open and delete text buttons. inflate creates the row from
 * R.layout.item_trips_list_itinerary_element and hands it to bind. bind resolves the four ids in
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class ItemTripsListItineraryElementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView, so any TextView subclass, Button included, satisfies bind under this id.
   */
  @NonNull
  public final TextView buttonDelete;

  @NonNull
  public final TextView buttonOpen;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textTitle;

  public ItemTripsListItineraryElementBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView buttonDelete, @NonNull final TextView buttonOpen,
      @NonNull final TextView textDate, @NonNull final TextView textTitle) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonOpen = buttonOpen;
    this.textDate = textDate;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripsListItineraryElementBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // false with a non-null parent gives the row layout parameters from that parent without
    // attaching it.
    final View root = inflater.inflate(R.layout.item_trips_list_itinerary_element, parent, false);
    // attachToParent true calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripsListItineraryElementBinding bind(@NonNull final View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it naming the first missing view in
    // this order.
    missingId: {
      id = R.id.buttonDelete;
      final TextView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonOpen;
      final TextView buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.textDate;
      final TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textTitle;
      final TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups succeeded. A root of another class
      // throws ClassCastException.
      return new ItemTripsListItineraryElementBinding((LinearLayout) rootView, buttonDelete,
          buttonOpen, textDate, textTitle);
    }
    // For example, a row without the date view gives a message ending in :id/textDate.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
