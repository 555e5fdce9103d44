/*
 * Wraps an already inflated hotel card and exposes its card root and three text views. It has no
 * inflate method: SettingsBinding finds each card's root by id and passes it to bind. bind looks
 * up the button, description and header in that order and throws with the resource name of the
 * first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsHotelCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Declared as a TextView, so callers get no Button-specific API through this field.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  public SettingsHotelCardBinding(@NonNull CardView rootView, @NonNull TextView button,
      @NonNull TextView description, @NonNull TextView header) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.header = header;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsHotelCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.settingsHotelCardButton;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.settingsHotelCardDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.settingsHotelCardHeader;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The view passed in must itself be a CardView, since this cast makes it the root.
      return new SettingsHotelCardBinding((CardView) rootView, button, description, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
