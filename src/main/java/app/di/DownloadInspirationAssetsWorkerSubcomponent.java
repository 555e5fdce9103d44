/*
 * Injector for DownloadInspirationAssetsWorker: the Builder creates a subcomponent bound to one
 * worker instance, and inject fills its fields.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadInspirationAssetsWorker;

public interface DownloadInspirationAssetsWorkerSubcomponent extends AndroidInjector<DownloadInspirationAssetsWorker> {
    interface Builder extends AndroidInjector.Factory<DownloadInspirationAssetsWorker> {
    }
}
