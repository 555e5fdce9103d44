/*
 * Injector for DownloadTravelDocumentsWorker: the Builder creates a subcomponent for a worker
 * instance, and inject populates it.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadTravelDocumentsWorker;

public interface DownloadTravelDocumentsWorkerSubcomponent extends AndroidInjector<DownloadTravelDocumentsWorker> {
    interface Builder extends AndroidInjector.Factory<DownloadTravelDocumentsWorker> {
    }
}
