/*
 * Lets dagger.android inject a NotificationJobIntentService; its Builder makes the subcomponent
 * for one service, and inject populates it.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.notifications.broadcasts.NotificationJobIntentService;

public interface NotificationJobIntentServiceSubcomponent extends AndroidInjector<NotificationJobIntentService> {
    interface Builder extends AndroidInjector.Factory<NotificationJobIntentService> {
    }
}
