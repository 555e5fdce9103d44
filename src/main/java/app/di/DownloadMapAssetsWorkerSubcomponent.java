/*
 * Injector for DownloadMapAssetsWorker; the Builder's create returns a subcomponent whose inject
 * fills that worker.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.maps.service.DownloadMapAssetsWorker;

public interface DownloadMapAssetsWorkerSubcomponent extends AndroidInjector<DownloadMapAssetsWorker> {
    interface Builder extends AndroidInjector.Factory<DownloadMapAssetsWorker> {
    }
}
