/*
 * Binds the fragment_carousel layout, exposing a background view, the root container and a
 * RecyclerView. inflate creates the tree and hands it to bind. bind finds the two children by id
 * and reuses the root as the container. The first missing child ends bind with a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class FragmentCarouselBinding implements ViewBinding {
    public final FrameLayout rootView;

    /**
     * Declared as plain View, so bind accepts any view type found under
     * R.id.carouselBackgroundAlpha.
     */
    public final View carouselBackground;

    public final FrameLayout carouselContainer;

    public final RecyclerView carouselRecyclerView;

    public FragmentCarouselBinding(FrameLayout rootView, View carouselBackground,
                                   FrameLayout carouselContainer, RecyclerView carouselRecyclerView) {
        this.rootView = rootView;
        this.carouselBackground = carouselBackground;
        this.carouselContainer = carouselContainer;
        this.carouselRecyclerView = carouselRecyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCarouselBinding bind(View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        missingId: {
            // Checked first: if both children are absent, the message names
            // R.id.carouselBackgroundAlpha and the RecyclerView is never searched.
            View carouselBackground = ViewBindings.findChildViewById(rootView, R.id.carouselBackgroundAlpha);
            if (carouselBackground == null) {
                id = R.id.carouselBackgroundAlpha;
                break missingId;
            }

            // The container is the root itself, not a child. This cast runs between the two
            // lookups, so a root that is not a FrameLayout but has the background fails here with
            // ClassCastException before the RecyclerView check.
            FrameLayout carouselContainer = (FrameLayout) rootView;

            RecyclerView carouselRecyclerView = ViewBindings.findChildViewById(rootView, R.id.carouselRecyclerView);
            if (carouselRecyclerView == null) {
                id = R.id.carouselRecyclerView;
                break missingId;
            }

            return new FragmentCarouselBinding((FrameLayout) rootView, carouselBackground, carouselContainer,
                    carouselRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
