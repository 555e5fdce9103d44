/*
 * Injector for GalleryGridActivity: the Builder makes a subcomponent for one activity instance.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.gallery.view.GalleryGridActivity;

public interface GalleryGridActivitySubcomponent extends AndroidInjector<GalleryGridActivity> {
    interface Builder extends AndroidInjector.Factory<GalleryGridActivity> {
    }
}
