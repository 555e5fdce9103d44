/*
 * Lets dagger.android inject a MessagesActivity; the Builder makes the subcomponent for one
 * instance.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.messages.MessagesActivity;

public interface MessagesActivitySubcomponent extends AndroidInjector<MessagesActivity> {
    interface Builder extends AndroidInjector.Factory<MessagesActivity> {
    }
}
