/*
 * Injector for ImagePreviewActivity: the Builder's create makes a subcomponent, and inject fills
 * the activity's fields.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.journals.view.activity.ImagePreviewActivity;

public interface ImagePreviewActivitySubcomponent extends AndroidInjector<ImagePreviewActivity> {
    interface Builder extends AndroidInjector.Factory<ImagePreviewActivity> {
    }
}
