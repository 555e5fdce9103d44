/*
 * Lets dagger.android inject a SavedTripsActivity; the Builder makes the subcomponent for one
 * instance.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.trips.SavedTripsActivity;

public interface SavedTripsActivitySubcomponent extends AndroidInjector<SavedTripsActivity> {
    interface Builder extends AndroidInjector.Factory<SavedTripsActivity> {
    }
}
