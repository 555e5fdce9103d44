/*
 * Lets dagger.android inject an InspirationsActivity; its Builder produces the subcomponent for a
 * given activity instance.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity;

public interface InspirationsActivitySubcomponent extends AndroidInjector<InspirationsActivity> {
    interface Builder extends AndroidInjector.Factory<InspirationsActivity> {
    }
}
