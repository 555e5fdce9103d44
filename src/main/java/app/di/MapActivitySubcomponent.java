/*
 * Injector for MapActivity: the Builder's create returns a subcomponent that populates the
 * activity.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity;

public interface MapActivitySubcomponent extends AndroidInjector<MapActivity> {
    interface Builder extends AndroidInjector.Factory<MapActivity> {
    }
}
