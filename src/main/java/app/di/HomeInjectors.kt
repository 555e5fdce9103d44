/*
 * Lists the injector entries for the home, saved trips, inspirations, web page and hotel info
 * screens as an extension on AppComponent. Each viewModelFactory lambda builds a new view model
 * from the component's shared objects when that factory is first asked. homeViewModel and
 * tripsViewModel are shared builders, so every screen that uses them gets its own instance with
 * the same inputs. The home view model also gets its own repository from homeRepository() in
 * addition to the component-wide facade.
 */
package app.di

import app.hotel.HotelViewModel
import app.inspiration.InspirationViewModel
import app.itinerary.event.ItineraryViewModel
import app.itinerary3.WeatherRepository
import app.trips.TripsViewModel
import galsatia.pgs.com.galsatia.components.webview.WebViewActivity
import galsatia.pgs.com.galsatia.features.home.view.CarouselFragment
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.hotelinfo.HotelInfoActivity
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity
import galsatia.pgs.com.galsatia.features.trips.SavedTripsActivity
import itinerary.ItineraryRepository

/** The home, saved trips, inspirations, web page and hotel info screens' injector entries. */
internal fun AppComponent.homeInjectors(): List<InjectorEntry> = listOf(
    entry(MainActivity::class.java, MainActivitySubcomponent.Builder {
        // MainActivity holds two factories, so both the home and the saved trips view models can
        // be built from it.
        MainActivitySubcomponent {
            injectNotificationBase(it)
            it.mainViewModelInjectionFactory = viewModelFactory { homeViewModel() }
            it.savedTripsViewModelInjectionFactory = viewModelFactory { tripsViewModel() }
            it.downloadTaskManager = downloadTaskManager
            it.serviceStarter = serviceStarter
        }
    }),
    // Shares the home screen's view models (activityViewModels): the factories are used only when
    // the activity has none yet.
    injector<CarouselFragment> {
        it.mainViewModelInjectionFactory = viewModelFactory { homeViewModel() }
        it.savedTripsViewModelInjectionFactory = viewModelFactory { tripsViewModel() }
    },
    entry(SavedTripsActivity::class.java, SavedTripsActivitySubcomponent.Builder {
        SavedTripsActivitySubcomponent {
            injectNotificationBase(it)
            it.viewModelInjectionFactory = viewModelFactory { tripsViewModel() }
        }
    }),
    entry(InspirationsActivity::class.java, InspirationsActivitySubcomponent.Builder {
        InspirationsActivitySubcomponent {
            injectNotificationBase(it)
            it.tripsViewModelInjectionFactory = viewModelFactory { tripsViewModel() }
            // The inspirations view model is built inline because no other screen here constructs
            // one.
            it.inspirationsViewModelInjectionFactory = viewModelFactory {
                InspirationViewModel(schedulerProvider, itineraryRepository, serviceStarter, fcmRegistrar)
            }
        }
    }),
    entry(HotelInfoActivity::class.java, HotelInfoActivitySubcomponent.Builder {
        HotelInfoActivitySubcomponent {
            injectNotificationBase(it)
            it.viewModelInjectionFactory = viewModelFactory { HotelViewModel(schedulerProvider, itineraryRepository) }
        }
    }),
    injector<WebViewActivity> { injectNotificationBase(it) },
)

/**
 * A new homeRepository() is built for each home view model, alongside the component-wide
 * itineraryRepository. These two are different types with the same simple name.
 */
private fun AppComponent.homeViewModel() = ItineraryViewModel(schedulerProvider, homeRepository(), itineraryRepository)

/**
 * Used by the home screen, the carousel, saved trips and inspirations; each use builds a separate
 * instance, since the lambda calls this builder again.
 */
private fun AppComponent.tripsViewModel() =
    TripsViewModel(schedulerProvider, itineraryRepository, referenceHistoryService, itineraryObservables, serviceStarter, downloadTaskManager)

/** The home view model's own repository, built from the component's objects. */
private fun AppComponent.homeRepository() = ItineraryRepository(
    localBroadcastManager, itineraryHolder, galsatiaApi, galsatiaDatabase, WeatherRepository(gson, galsatiaDatabase),
    itineraryClientsRepository, itineraryObservables, mapStorePaths, mapPreferences, downloadTaskManager, fcmRegistrar,
    serviceStarter, itineraryCarouselLoader, currentTimeProvider, notificationScheduler, appPreferences
)
