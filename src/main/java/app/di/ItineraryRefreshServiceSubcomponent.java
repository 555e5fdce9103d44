/*
 * Injector for ItineraryRefreshService; the Builder creates a subcomponent bound to one service
 * and populates its fields.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.components.services.refresh.ItineraryRefreshService;

public interface ItineraryRefreshServiceSubcomponent extends AndroidInjector<ItineraryRefreshService> {
    interface Builder extends AndroidInjector.Factory<ItineraryRefreshService> {
    }
}
