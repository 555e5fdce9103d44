/*
 * Lets dagger.android inject a GalleryActivity; the Builder creates its per-instance subcomponent.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.gallery.view.GalleryActivity;

public interface GalleryActivitySubcomponent extends AndroidInjector<GalleryActivity> {
    interface Builder extends AndroidInjector.Factory<GalleryActivity> {
    }
}
