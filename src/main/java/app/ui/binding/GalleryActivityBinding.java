/*
 * Binds the activity_gallery layout. inflate, with or without a parent, creates the tree and
 * passes it to bind. bind looks up children in a fixed order, accepts one of them as optional, and
 * binds the included toolbar through its own binding class. Any missing required child stops bind
 * with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.components.GalleryView;

public final class GalleryActivityBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout contentContainer;

    /**
     * May be null: bind looks it up but never checks it, so code using it must handle a layout
     * without R.id.galleryGridButton.
     */
    public final ImageButton galleryGridButton;

    public final GalleryView gallery;

    /**
     * Nested binding for the included toolbar, built from the view found under
     * R.id.includeToolbar.
     */
    public final ToolbarBinding2 toolbar;

    public GalleryActivityBinding(FrameLayout rootView, FrameLayout contentContainer,
                                  ImageButton galleryGridButton, GalleryView gallery,
                                  ToolbarBinding2 toolbar) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.galleryGridButton = galleryGridButton;
        this.gallery = gallery;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static GalleryActivityBinding inflate(LayoutInflater inflater) {
        // Form with no parent: the root is inflated with no parent layout parameters and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static GalleryActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GalleryActivityBinding bind(View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        missingId: {
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.contentContainer);
            if (contentContainer == null) {
                id = R.id.contentContainer;
                break missingId;
            }

            // No null check here, unlike every other lookup in this method, so an absent button
            // yields a binding with a null field instead of an exception.
            ImageButton galleryGridButton = ViewBindings.findChildViewById(rootView, R.id.galleryGridButton);

            GalleryView gallery = ViewBindings.findChildViewById(rootView, R.id.galleryView);
            if (gallery == null) {
                id = R.id.galleryView;
                break missingId;
            }

            View toolbar = ViewBindings.findChildViewById(rootView, R.id.includeToolbar);
            if (toolbar == null) {
                id = R.id.includeToolbar;
                break missingId;
            }
            // Runs only once the include view is known to be non-null; any exception from the
            // toolbar's own bind propagates out of this method.
            ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

            return new GalleryActivityBinding((FrameLayout) rootView, contentContainer, galleryGridButton, gallery,
                    binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
