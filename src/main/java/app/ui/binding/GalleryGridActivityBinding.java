/*
 * Binds the activity_gallery_grid layout. inflate builds the tree, optionally attaches it and
 * hands the root to bind. bind resolves three required children in a fixed order, then the
 * included toolbar, which it wraps in its own nested binding. Every lookup is required, so a
 * successful bind leaves no field null, and the first miss ends in a NullPointerException naming
 * that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class GalleryGridActivityBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout contentContainer;

    public final RecyclerView galleryGrid;

    public final ImageView galleryGridBackground;

    /**
     * Nested binding over the view found under R.id.includeToolbar, created by
     * ToolbarBinding2.bind.
     */
    public final ToolbarBinding2 toolbar;

    public GalleryGridActivityBinding(FrameLayout rootView, FrameLayout contentContainer,
                                      RecyclerView galleryGrid, ImageView galleryGridBackground,
                                      ToolbarBinding2 toolbar) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.galleryGrid = galleryGrid;
        this.galleryGridBackground = galleryGridBackground;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static GalleryGridActivityBinding inflate(LayoutInflater inflater) {
        // Form with no parent, equal to passing a null parent with attachToParent false, so no
        // parent layout parameters are applied.
        return inflate(inflater, null, false);
    }

    public static GalleryGridActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToParent is applied by addView after inflation, not by the inflater, so the same
        // tree reaches bind either way; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_gallery_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GalleryGridActivityBinding bind(View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        missingId: {
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.contentContainer);
            if (contentContainer == null) {
                id = R.id.contentContainer;
                break missingId;
            }

            RecyclerView galleryGrid = ViewBindings.findChildViewById(rootView, R.id.galleryGrid);
            if (galleryGrid == null) {
                id = R.id.galleryGrid;
                break missingId;
            }

            ImageView galleryGridBackground = ViewBindings.findChildViewById(rootView, R.id.galleryGridBackground);
            if (galleryGridBackground == null) {
                id = R.id.galleryGridBackground;
                break missingId;
            }

            // The include is looked up as a plain View and checked before the nested bind, so a
            // missing include reports R.id.includeToolbar rather than failing inside the toolbar
            // binding.
            View toolbar = ViewBindings.findChildViewById(rootView, R.id.includeToolbar);
            if (toolbar == null) {
                id = R.id.includeToolbar;
                break missingId;
            }
            ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

            return new GalleryGridActivityBinding((FrameLayout) rootView, contentContainer, galleryGrid,
                    galleryGridBackground, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
