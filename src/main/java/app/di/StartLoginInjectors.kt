/*
 * Builds the injector entries for the start and login screens, and the repository the login view
 * model reads. The start screen gets only a view model factory. The login screen goes through its
 * own subcomponent and also receives the shared notification fields.
 */
package app.di

import app.booking2.ReservationViewModel
import app.content.sync.ItineraryStoreFactory
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import galsatia.pgs.com.galsatia.features.start.StartActivity
import start.StartViewModel

/** The start and login screens' injector entries. */
internal fun AppComponent.startLoginInjectors(): List<InjectorEntry> = listOf(
    injector<StartActivity> { it.viewModelInjectionFactory = viewModelFactory { StartViewModel(schedulerProvider, itineraryLoader) } },
    entry(LoginActivity::class.java, LoginActivitySubcomponent.Builder {
        LoginActivitySubcomponent {
            injectNotificationBase(it)
            // itineraryRepository2 is a getter, so each read calls ItineraryStoreFactory.provide
            // again. As a result, every ReservationViewModel the lambda creates gets a repository
            // of its own.
            it.viewModelInjectionFactory = viewModelFactory { ReservationViewModel(schedulerProvider, itineraryRepository2) }
        }
    }),
)

/** The login's repository (ItineraryRepository2), built from the component's objects. */
internal val AppComponent.itineraryRepository2
    get() = ItineraryStoreFactory.provide(
        galsatiaDatabase, itineraryApi, itineraryObservables, itineraryHolder, lastLoggedRefStore,
        referenceHistoryService, notificationScheduler, fcmRegistrar, context, gson
    )
