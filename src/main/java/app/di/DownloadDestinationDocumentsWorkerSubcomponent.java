/*
 * Injector for DownloadDestinationDocumentsWorker: the Builder's create takes a worker instance
 * and returns the subcomponent that fills its fields.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadDestinationDocumentsWorker;

public interface DownloadDestinationDocumentsWorkerSubcomponent extends AndroidInjector<DownloadDestinationDocumentsWorker> {
    interface Builder extends AndroidInjector.Factory<DownloadDestinationDocumentsWorker> {
    }
}
