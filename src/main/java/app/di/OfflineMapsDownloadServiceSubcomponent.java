/*
 * Injector for OfflineMapsDownloadService; the Builder creates a subcomponent that fills the
 * service's fields.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.maps.service.OfflineMapsDownloadService;

public interface OfflineMapsDownloadServiceSubcomponent extends AndroidInjector<OfflineMapsDownloadService> {
    interface Builder extends AndroidInjector.Factory<OfflineMapsDownloadService> {
    }
}
