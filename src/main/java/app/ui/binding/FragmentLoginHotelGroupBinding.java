/*
 * Binds the hotel-group login fragment layout: a LinearLayout root with three text buttons, a
 * logo, a RecyclerView and an included footer. inflate creates the tree from
 * R.layout.fragment_login_hotel_group and hands the root to bind. bind resolves each id in turn,
 * binds the footer through SingleTextBinding, and throws on the first id it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class FragmentLoginHotelGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView availabilityButton;

  @NonNull
  public final TextView chooseHotelButton;

  /**
   * Built by SingleTextBinding.bind on the included view, so that layout's own required ids are
   * checked as part of this bind.
   */
  @NonNull
  public final SingleTextBinding footer;

  /**
   * Only the list reference is held. No adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView hotelsList;

  @NonNull
  public final TextView logInButton;

  @NonNull
  public final ImageView logo;

  public FragmentLoginHotelGroupBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView availabilityButton, @NonNull final TextView chooseHotelButton,
      @NonNull final SingleTextBinding footer, @NonNull final RecyclerView hotelsList,
      @NonNull final TextView logInButton, @NonNull final ImageView logo) {
    this.rootView = rootView;
    this.availabilityButton = availabilityButton;
    this.chooseHotelButton = chooseHotelButton;
    this.footer = footer;
    this.hotelsList = hotelsList;
    this.logInButton = logInButton;
    this.logo = logo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here. attachToParent true calls addView on parent, so parent
   * must then be non-null.
   */
  @NonNull
  public static FragmentLoginHotelGroupBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the returned view as the layout root. The parent only supplies its layout
    // parameters.
    final View root = inflater.inflate(R.layout.fragment_login_hotel_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginHotelGroupBinding bind(@NonNull final View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it naming the first missing view in
    // this order.
    missingId: {
      id = R.id.availabilityButton;
      final TextView availabilityButton = ViewBindings.findChildViewById(rootView, id);
      if (availabilityButton == null) {
        break missingId;
      }

      id = R.id.chooseHotelButton;
      final TextView chooseHotelButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseHotelButton == null) {
        break missingId;
      }

      id = R.id.footer;
      final View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // SingleTextBinding.bind can throw its own missing-view exception, which names an id inside
      // the footer layout, not footer.
      final SingleTextBinding binding_footer = SingleTextBinding.bind(footer);

      id = R.id.hotelsList;
      final RecyclerView hotelsList = ViewBindings.findChildViewById(rootView, id);
      if (hotelsList == null) {
        break missingId;
      }

      id = R.id.logInButton;
      final TextView logInButton = ViewBindings.findChildViewById(rootView, id);
      if (logInButton == null) {
        break missingId;
      }

      id = R.id.logo;
      final ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The LinearLayout cast runs only once all six lookups succeeded. A root of another class
      // throws ClassCastException.
      return new FragmentLoginHotelGroupBinding((LinearLayout) rootView, availabilityButton,
          chooseHotelButton, binding_footer, hotelsList, logInButton, logo);
    }
    // For example, a layout lacking the logo gives a message ending in :id/logo.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
