/*
 * Builds the injector entries for the settings, do-not-disturb, features, daily, map, nested
 * itinerary and POI list screens. Each entry pairs a screen class with an injector that fills that
 * screen's fields from this component. Activities first get the shared notification fields and
 * then a view model factory or a repository. The daily fragment takes only its own download and
 * storage fields. Some entries go through a hand-built subcomponent builder rather than
 * injector<T>.
 */
package app.di

import app.dnd2.DoNotDisturbViewModel
import app.features.FeaturesViewModel
import app.itinerary3.GsonDatabaseFactory
import app.itinerary5.NestedItineraryFragment
import app.maps.ItineraryDataFactory
import app.poi.PoiListViewModel
import daily.fragment.DailyFragment
import features.settings.SettingsViewModel
import galsatia.pgs.com.galsatia.features.daily.view.DailyActivity
import galsatia.pgs.com.galsatia.features.dnd.view.DoNotDisturbActivity
import galsatia.pgs.com.galsatia.features.itineraryfeatures.FeaturesActivity
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity
import galsatia.pgs.com.galsatia.features.poilist.PoiListActivity
import galsatia.pgs.com.galsatia.features.settings.view.SettingsActivity
import itinerary.ItineraryRepository as MainRepository

/** The settings, do-not-disturb, features, nested itinerary, daily, map and POI list screens' injector entries. */
internal fun AppComponent.settingsMapInjectors(): List<InjectorEntry> = listOf(
    injector<SettingsActivity> {
        injectNotificationBase(it)
        // Settings is the only screen here that uses the itinerary.ItineraryRepository from
        // mainRepository(). The others use the component's itineraryRepository. mainRepository()
        // is called inside the lambda, so a new repository is built each time the lambda runs, not
        // when the entry is made.
        it.viewModelInjectionFactory = viewModelFactory { SettingsViewModel(schedulerProvider, mainRepository()) }
    },
    injector<DoNotDisturbActivity> {
        injectNotificationBase(it)
        it.viewModelInjectionFactory = viewModelFactory { DoNotDisturbViewModel(schedulerProvider, itineraryRepository) }
    },
    injector<FeaturesActivity> {
        injectNotificationBase(it)
        it.viewModelInjectionFactory = viewModelFactory { FeaturesViewModel(schedulerProvider, itineraryRepository) }
    },
    injector<DailyActivity> {
        injectNotificationBase(it)
        // This activity has no view model factory and reads the daily repository directly as
        // dailyObservables.
        it.dailyObservables = dailyRepository
    },
    injector<DailyFragment> {
        // A fragment, not a NotificationBaseActivity, so it skips injectNotificationBase and gets
        // only these three fields.
        it.localBroadcastManager = localBroadcastManager
        it.downloadTaskManager = downloadTaskManager
        // The internalFileUtils field takes mapStorePaths.
        it.internalFileUtils = mapStorePaths
    },
    entry(MapActivity::class.java, MapActivitySubcomponent.Builder {
        MapActivitySubcomponent {
            injectNotificationBase(it)
            // This view model comes from ItineraryDataFactory.newInstance, not from a constructor.
            it.viewModelInjectionFactory = viewModelFactory { ItineraryDataFactory.newInstance(schedulerProvider, itineraryRepository) }
        }
    }),
    entry(NestedItineraryFragment::class.java, NestedItineraryFragmentSubcomponent.Builder { NestedItineraryFragmentSubcomponent { } }),
    entry(PoiListActivity::class.java, PoiListActivitySubcomponent.Builder {
        PoiListActivitySubcomponent {
            injectNotificationBase(it)
            it.viewModelInjectionFactory = viewModelFactory { PoiListViewModel(schedulerProvider, itineraryRepository) }
        }
    }),
)

/** The settings screen's repository (itinerary.ItineraryRepository), built from the component's objects. */
private fun AppComponent.mainRepository() = MainRepository(
    localBroadcastManager, itineraryHolder, galsatiaApi, galsatiaDatabase, GsonDatabaseFactory.newInstance(gson, galsatiaDatabase),
    itineraryClientsRepository, itineraryObservables, mapStorePaths, mapPreferences, downloadTaskManager, fcmRegistrar,
    serviceStarter, itineraryCarouselLoader, currentTimeProvider, notificationScheduler, appPreferences
)
