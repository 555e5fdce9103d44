/*
 * Injector for RemoveTokensJobIntentService: the Builder creates a subcomponent for one service,
 * and inject fills its fields.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.components.services.RemoveTokensJobIntentService;

public interface RemoveTokensJobIntentServiceSubcomponent extends AndroidInjector<RemoveTokensJobIntentService> {
    interface Builder extends AndroidInjector.Factory<RemoveTokensJobIntentService> {
    }
}
