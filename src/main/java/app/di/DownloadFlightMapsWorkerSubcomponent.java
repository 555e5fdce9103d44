/*
 * Lets dagger.android inject DownloadFlightMapsWorker; its Builder produces the subcomponent for a
 * given worker.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.flights.services.DownloadFlightMapsWorker;

public interface DownloadFlightMapsWorkerSubcomponent extends AndroidInjector<DownloadFlightMapsWorker> {
    interface Builder extends AndroidInjector.Factory<DownloadFlightMapsWorker> {
    }
}
