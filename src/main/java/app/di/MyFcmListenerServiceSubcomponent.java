/*
 * Lets dagger.android inject a MyFcmListenerService; the Builder creates the subcomponent bound to
 * that service instance.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.notifications.fcm.MyFcmListenerService;

public interface MyFcmListenerServiceSubcomponent extends AndroidInjector<MyFcmListenerService> {
    interface Builder extends AndroidInjector.Factory<MyFcmListenerService> {
    }
}
