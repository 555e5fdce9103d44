/*
 * Lets dagger.android inject a PoiListActivity; the Builder creates its subcomponent.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.poilist.PoiListActivity;

public interface PoiListActivitySubcomponent extends AndroidInjector<PoiListActivity> {
    interface Builder extends AndroidInjector.Factory<PoiListActivity> {
    }
}
