/*
 * Lets dagger.android inject a BootJobIntentService; the Builder makes the subcomponent for one
 * service instance.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.notifications.broadcasts.BootJobIntentService;

public interface BootJobIntentServiceSubcomponent extends AndroidInjector<BootJobIntentService> {
    interface Builder extends AndroidInjector.Factory<BootJobIntentService> {
    }
}
