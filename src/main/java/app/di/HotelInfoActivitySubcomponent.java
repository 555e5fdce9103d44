/*
 * Lets dagger.android inject a HotelInfoActivity; the Builder creates the subcomponent for one
 * activity.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.hotelinfo.HotelInfoActivity;

public interface HotelInfoActivitySubcomponent extends AndroidInjector<HotelInfoActivity> {
    interface Builder extends AndroidInjector.Factory<HotelInfoActivity> {
    }
}
