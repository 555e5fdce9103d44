/*
 * Binds one carousel card: a CardView root holding a background image, a logo image, a text and a
 * timer. inflate always ends in bind, which finds the four children by id in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. The card itself needs no
 * lookup, so it is taken from the root view and stored twice, as root and as itemCard.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.features.home.view.custom.TimerView;

/** ViewBinding class for view_carousel_item.xml */
public final class ViewCarouselItemBinding implements ViewBinding {
    /**
     * Root of the card, which is the same CardView that bind received.
     */
    @NonNull
    public final CardView root;

    /**
     * Item background image
     *
     * <p>ORIGINAL ID: 'itemBackgroundImage'
     */
    @NonNull
    public final ImageView itemBackgroundImage;

    /**
     * Item card (the root view)
     */
    @NonNull
    public final CardView itemCard;

    /**
     * Item logo image
     *
     * <p>ORIGINAL ID: 'itemLogoImage'
     */
    @NonNull
    public final ImageView itemLogoImage;

    /**
     * Item text
     *
     * <p>ORIGINAL ID: 'itemText'
     */
    @NonNull
    public final TextView itemText;

    /**
     * Item timer
     *
     * <p>ORIGINAL ID: 'itemTimer'
     */
    @NonNull
    public final TimerView itemTimer;

    public ViewCarouselItemBinding(@NonNull CardView rootView,
            @NonNull ImageView itemBackgroundImage, @NonNull CardView itemCard,
            @NonNull ImageView itemLogoImage, @NonNull TextView itemText,
            @NonNull TimerView itemTimer) {
        this.root = rootView;
        this.itemBackgroundImage = itemBackgroundImage;
        // itemCard and root refer to the same object, so changes made through either field affect
        // the one card.
        this.itemCard = itemCard;
        this.itemLogoImage = itemLogoImage;
        this.itemText = itemText;
        this.itemTimer = itemTimer;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static ViewCarouselItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params. With
        // attachToParent true the parent must not be null, or addView throws.
        View root = layoutInflater.inflate(R.layout.view_carousel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCarouselItemBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // id is set before each lookup, so a break leaves it naming the absent child. For example,
        // if itemText is missing, itemText is reported and itemTimer is never checked.
        missingId: {
            id = R.id.itemBackgroundImage;
            ImageView itemBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (itemBackgroundImage == null) {
                break missingId;
            }

            // The card is the root cast to CardView rather than a child lookup. It runs after the
            // background check, so a root that is not a CardView still reports a missing
            // itemBackgroundImage first, and otherwise throws ClassCastException here.
            CardView itemCard = (CardView) rootView;

            id = R.id.itemLogoImage;
            ImageView itemLogoImage = ViewBindings.findChildViewById(rootView, id);
            if (itemLogoImage == null) {
                break missingId;
            }

            id = R.id.itemText;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            id = R.id.itemTimer;
            // The declared TimerView type is inferred for the lookup, so a view of another class
            // under this id fails with ClassCastException rather than being reported as missing.
            TimerView itemTimer = ViewBindings.findChildViewById(rootView, id);
            if (itemTimer == null) {
                break missingId;
            }

            // The root is cast again for the root field, so root and itemCard end up as the same
            // CardView.
            return new ViewCarouselItemBinding(((CardView) rootView), itemBackgroundImage, itemCard, itemLogoImage, itemText, itemTimer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
