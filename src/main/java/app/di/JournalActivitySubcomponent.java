/*
 * Lets dagger.android inject a JournalActivity; the Builder makes the subcomponent for that
 * instance.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.journals.view.activity.JournalActivity;

public interface JournalActivitySubcomponent extends AndroidInjector<JournalActivity> {
    interface Builder extends AndroidInjector.Factory<JournalActivity> {
    }
}
