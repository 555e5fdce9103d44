/*
 * Binds the settings screen layout into one object holding its scroll root, two hotel cards, the
 * name card and the notification card. inflate creates the layout detached and forwards the root
 * to bind, which walks the required ids in a fixed order and stops at the first one it cannot
 * find. Each hotel card's root is resolved first and then bound through
 * SettingsHotelCardBinding.bind, so the card fields hold nested bindings rather than bare views.
 * The one-argument inflate is the case of no parent and no attaching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Nested binding for the first card; its button, description and header are reached through it
   * rather than through fields of this class.
   */
  @NonNull
  public final SettingsHotelCardBinding hotelCardFirst;

  @NonNull
  public final SettingsHotelCardBinding hotelCardSecond;

  @NonNull
  public final TextView nameCardDescription;

  @NonNull
  public final TextView nameCardHeader;

  @NonNull
  public final EditText nameCardInput;

  @NonNull
  public final CardView nameCardView;

  @NonNull
  public final TextView notificationCardHeader;

  @NonNull
  public final SwitchCompat notificationCardSwitch;

  @NonNull
  public final CardView notificationCardView;

  public SettingsBinding(@NonNull ScrollView rootView,
      @NonNull SettingsHotelCardBinding hotelCardFirst,
      @NonNull SettingsHotelCardBinding hotelCardSecond, @NonNull TextView nameCardDescription,
      @NonNull TextView nameCardHeader, @NonNull EditText nameCardInput,
      @NonNull CardView nameCardView, @NonNull TextView notificationCardHeader,
      @NonNull SwitchCompat notificationCardSwitch, @NonNull CardView notificationCardView) {
    this.rootView = rootView;
    this.hotelCardFirst = hotelCardFirst;
    this.hotelCardSecond = hotelCardSecond;
    this.nameCardDescription = nameCardDescription;
    this.nameCardHeader = nameCardHeader;
    this.nameCardInput = nameCardInput;
    this.nameCardView = nameCardView;
    this.notificationCardHeader = notificationCardHeader;
    this.notificationCardSwitch = notificationCardSwitch;
    this.notificationCardView = notificationCardView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent together with false skips the addView branch, so the returned root stays
    // unattached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true the root is added
    // with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.settingsHotelCardFirst;
      View hotelCardFirst = ViewBindings.findChildViewById(rootView, id);
      if (hotelCardFirst == null) {
        break missingId;
      }
      // The card is bound right away, so a view missing inside the first card throws from
      // SettingsHotelCardBinding.bind with that inner id, before any later id here is checked.
      SettingsHotelCardBinding binding_hotelCardFirst = SettingsHotelCardBinding.bind(hotelCardFirst);

      id = R.id.settingsHotelCardSecond;
      View hotelCardSecond = ViewBindings.findChildViewById(rootView, id);
      if (hotelCardSecond == null) {
        break missingId;
      }
      SettingsHotelCardBinding binding_hotelCardSecond = SettingsHotelCardBinding.bind(hotelCardSecond);

      id = R.id.settingsNameCardDescription;
      TextView nameCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (nameCardDescription == null) {
        break missingId;
      }

      id = R.id.settingsNameCardHeader;
      TextView nameCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameCardHeader == null) {
        break missingId;
      }

      id = R.id.settingsNameCardInput;
      EditText nameCardInput = ViewBindings.findChildViewById(rootView, id);
      if (nameCardInput == null) {
        break missingId;
      }

      id = R.id.settingsNameCardView;
      CardView nameCardView = ViewBindings.findChildViewById(rootView, id);
      if (nameCardView == null) {
        break missingId;
      }

      id = R.id.settingsNotificationCardHeader;
      TextView notificationCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationCardHeader == null) {
        break missingId;
      }

      id = R.id.settingsNotificationCardSwitch;
      SwitchCompat notificationCardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationCardSwitch == null) {
        break missingId;
      }

      id = R.id.settingsNotificationCardView;
      CardView notificationCardView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCardView == null) {
        break missingId;
      }

      // The root must be a ScrollView; the cast fails with ClassCastException otherwise.
      return new SettingsBinding((ScrollView) rootView, binding_hotelCardFirst,
          binding_hotelCardSecond, nameCardDescription, nameCardHeader, nameCardInput, nameCardView,
          notificationCardHeader, notificationCardSwitch, notificationCardView);
    }
    // Example: if only settingsNameCardInput is absent, the block is left with id still holding
    // that id. The message then ends with its resource name in Android's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
