/*
 * Injector for DownloadDirectoryAssetsWorker; the Builder creates the subcomponent from a worker
 * instance, and inject populates that worker.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.directories.directory.service.DownloadDirectoryAssetsWorker;

public interface DownloadDirectoryAssetsWorkerSubcomponent extends AndroidInjector<DownloadDirectoryAssetsWorker> {
    interface Builder extends AndroidInjector.Factory<DownloadDirectoryAssetsWorker> {
    }
}
