/*
 * Injector for MessagingThreadsActivity: the Builder creates a subcomponent for the given
 * activity, and inject fills its fields.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.messages.threads.MessagingThreadsActivity;

public interface MessagingThreadsActivitySubcomponent extends AndroidInjector<MessagingThreadsActivity> {
    interface Builder extends AndroidInjector.Factory<MessagingThreadsActivity> {
    }
}
