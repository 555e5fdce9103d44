/*
 * Injector for FlightsRefreshService; the Builder creates the subcomponent whose inject fills the
 * service's fields.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.flights.services.FlightsRefreshService;

public interface FlightsRefreshServiceSubcomponent extends AndroidInjector<FlightsRefreshService> {
    interface Builder extends AndroidInjector.Factory<FlightsRefreshService> {
    }
}
