/*
 * Binds one itinerary entry of a drawer: a FrameLayout root holding a background FrameLayout and a
 * title TextView. inflate always ends in bind, which finds both children in order and either wraps
 * them or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

/** ViewBinding class for item_drawer_itinerary.xml */
public final class DrawerItineraryItemBinding implements ViewBinding {
    /**
     * Root of the entry, which is the same view bind received, cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Background
     *
     * <p>ORIGINAL ID: 'drawer_item_background'
     */
    @NonNull
    public final FrameLayout drawerItemBackground;

    /**
     * Title
     *
     * <p>ORIGINAL ID: 'drawer_item_title'
     */
    @NonNull
    public final TextView drawerItemTitle;

    public DrawerItineraryItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout drawerItemBackground, @NonNull TextView drawerItemTitle) {
        this.root = rootView;
        this.drawerItemBackground = drawerItemBackground;
        this.drawerItemTitle = drawerItemTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DrawerItineraryItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params. With
        // attachToParent true the parent must not be null, or addView throws.
        View root = layoutInflater.inflate(R.layout.item_drawer_itinerary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerItineraryItemBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // The ids keep their underscores, such as drawer_item_background, while the fields are
        // camel-cased. A search for these views in the layout must use the underscored form.
        missingId: {
            id = R.id.drawer_item_background;
            FrameLayout drawerItemBackground = ViewBindings.findChildViewById(rootView, id);
            if (drawerItemBackground == null) {
                break missingId;
            }

            // Checked after the background, so if both are missing the message names
            // drawer_item_background.
            id = R.id.drawer_item_title;
            TextView drawerItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (drawerItemTitle == null) {
                break missingId;
            }

            // The cast assumes a FrameLayout root. Any other type throws ClassCastException after
            // both lookups have passed.
            return new DrawerItineraryItemBinding(((FrameLayout) rootView), drawerItemBackground, drawerItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
