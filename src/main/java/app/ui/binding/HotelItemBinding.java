/*
 * Binds the item_hotel layout, whose root is a MaterialCardView holding two required images.
 * inflate creates the tree and optionally attaches it to parent. bind then finds both images in
 * order and throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;
import com.google.android.material.card.MaterialCardView;

public final class HotelItemBinding implements ViewBinding {
    public final MaterialCardView rootView;

    public final ImageView hotelBackground;

    public final ImageView hotelBackgroundLabel;

    public HotelItemBinding(MaterialCardView rootView, ImageView hotelBackground,
                            ImageView hotelBackgroundLabel) {
        this.rootView = rootView;
        this.hotelBackground = hotelBackground;
        this.hotelBackgroundLabel = hotelBackgroundLabel;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static HotelItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // The inflater gets parent only for layout parameters; attaching, if asked for, is done by
        // addView, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_hotel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HotelItemBinding bind(View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        // Example: with hotelBackground present and hotelBackgroundLabel absent, id becomes
        // R.id.hotelBackgroundLabel and the break jumps to the throw; with both absent, only
        // R.id.hotelBackground is named.
        missingId: {
            ImageView hotelBackground = ViewBindings.findChildViewById(rootView, R.id.hotelBackground);
            if (hotelBackground == null) {
                id = R.id.hotelBackground;
                break missingId;
            }

            ImageView hotelBackgroundLabel = ViewBindings.findChildViewById(rootView, R.id.hotelBackgroundLabel);
            if (hotelBackgroundLabel == null) {
                id = R.id.hotelBackgroundLabel;
                break missingId;
            }

            // Both images are non-null here; a root that is not a MaterialCardView fails at this
            // cast with ClassCastException.
            return new HotelItemBinding((MaterialCardView) rootView, hotelBackground, hotelBackgroundLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
