/*
 * Binds the item_gallery_picture layout, a CoordinatorLayout root holding an image and a
 * description text. bind requires only the image and takes the description as found, so the
 * resulting binding can carry a null text field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class GalleryPictureItemBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    /**
     * Nullable: set from an unchecked lookup in bind, so callers must test it before use.
     */
    public final TextView galleryDescription;

    public final ImageView galleryImage;

    public GalleryPictureItemBinding(CoordinatorLayout rootView, TextView galleryDescription,
                                     ImageView galleryImage) {
        this.rootView = rootView;
        this.galleryDescription = galleryDescription;
        this.galleryImage = galleryImage;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static GalleryPictureItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_gallery_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GalleryPictureItemBinding bind(View rootView) {
        // Left unchecked: a layout without R.id.galleryDescription still binds, and only a missing
        // galleryImage makes bind throw.
        TextView galleryDescription = ViewBindings.findChildViewById(rootView, R.id.galleryDescription);

        ImageView galleryImage = ViewBindings.findChildViewById(rootView, R.id.galleryImage);
        if (galleryImage == null) {
            String missingId = rootView.getResources().getResourceName(R.id.galleryImage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only with a non-null image; the root must be a CoordinatorLayout or this cast
        // throws ClassCastException.
        return new GalleryPictureItemBinding((CoordinatorLayout) rootView, galleryDescription, galleryImage);
    }
}
