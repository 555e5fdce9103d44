/*
 * Binds the item_gallery_grid_item layout, a ConstraintLayout root holding one required image.
 * inflate creates and optionally attaches the tree. bind finds the image by id and throws
 * NullPointerException with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class GalleryGridItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView galleryGridImage;

    public GalleryGridItemBinding(ConstraintLayout rootView, ImageView galleryGridImage) {
        this.rootView = rootView;
        this.galleryGridImage = galleryGridImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GalleryGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_gallery_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GalleryGridItemBinding bind(View rootView) {
        // Only one required child, so a plain if takes the place of the labelled block used when
        // there are several lookups.
        ImageView galleryGridImage = ViewBindings.findChildViewById(rootView, R.id.gallery_grid_image);
        if (galleryGridImage == null) {
            String missingId = rootView.getResources().getResourceName(R.id.gallery_grid_image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast follows the lookup, so a root that is not a ConstraintLayout but contains
        // the image still fails, with ClassCastException.
        return new GalleryGridItemBinding((ConstraintLayout) rootView, galleryGridImage);
    }
}
