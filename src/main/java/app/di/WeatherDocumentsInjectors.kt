/*
 * Builds the injector entries for the weather, flights, documents, PDF, directory, daily
 * activities and vouchers screens. Almost every activity first gets the shared notification fields
 * and then its own fields. Most screens then get a view model factory whose lambda builds the view
 * model from repositories and schedulers. Both weather screens share one private helper that
 * builds a WeatherViewModel, while the item screen also keeps its own WeatherRepository. Two
 * fragments get empty injectors, so they receive nothing from this component.
 */
package app.di

import app.directory.ItineraryDetailViewModel
import app.directory.RouteFactory
import app.directory.SessionFactory
import app.directory.TripFactory
import app.flights.details.FlightDetailsFragment
import app.itinerary.ItineraryViewModel
import app.itinerary3.WeatherRepository
import app.ui.ItemListFragment
import app.voucher2.VoucherViewModel
import app.weather.viewmodel.WeatherViewModel
import flights.FlightTimingsViewModel
import galsatia.pgs.com.galsatia.features.directories.dailyactivities.view.DailyActivitiesListActivity
import galsatia.pgs.com.galsatia.features.directories.directory.view.DirectoryDetailsActivity
import galsatia.pgs.com.galsatia.features.directories.directory.view.DirectoryListActivity
import galsatia.pgs.com.galsatia.features.directories.directory.view.DirectorySearchActivity
import galsatia.pgs.com.galsatia.features.directories.vouchers.view.VouchersListActivity
import galsatia.pgs.com.galsatia.features.documents.activity.DocumentsActivity
import galsatia.pgs.com.galsatia.features.documents.activity.PdfViewerActivity
import galsatia.pgs.com.galsatia.features.flights.view.details.FlightDetailsActivity
import galsatia.pgs.com.galsatia.features.flights.view.list.FlightsActivity
import galsatia.pgs.com.galsatia.features.weather.view.activity.WeatherActivity
import galsatia.pgs.com.galsatia.features.weather.view.activity.WeatherItemActivity

/** The weather, flights, documents, PDF, directories, daily activities and vouchers screens' injector entries. */
internal fun AppComponent.weatherDocumentsInjectors(): List<InjectorEntry> = listOf(
    injector<WeatherActivity> {
        injectNotificationBase(it)
        // The weather screen needs serviceStarter besides its view model.
        it.serviceStarter = serviceStarter
        it.viewModelInjectionFactory = viewModelFactory { weatherViewModel() }
    },
    injector<WeatherItemActivity> {
        injectNotificationBase(it)
        // A new WeatherRepository is built on each injection. It is a different object from the
        // repository that weatherViewModel() gives the view model.
        it.weatherObservables = WeatherRepository(gson, galsatiaDatabase)
        it.mapPreferences = mapPreferences
        it.serviceStarter = serviceStarter
        // Uses the same helper as WeatherActivity, so both screens get the same kind of
        // WeatherViewModel, each with its own repository.
        it.viewModelInjectionFactory = viewModelFactory { weatherViewModel() }
    },
    injector<FlightsActivity> {
        injectNotificationBase(it)
        it.serviceStarter = serviceStarter
        // FlightTimingsViewModel takes no arguments, so this factory depends on nothing in the
        // component.
        it.viewModelInjectionFactory = viewModelFactory { FlightTimingsViewModel() }
    },
    injector<FlightDetailsActivity> {
        injectNotificationBase(it)
        // No view model here: the details screen reads the component's itineraryRepository
        // directly through galsatiaRepository.
        it.galsatiaRepository = itineraryRepository
        it.serviceStarter = serviceStarter
    },
    injector<FlightDetailsFragment> { },
    injector<DocumentsActivity> { injectNotificationBase(it) },
    entry(PdfViewerActivity::class.java, PdfViewerActivitySubcomponent.Builder {
        // The PDF viewer's subcomponent sets only the shared notification fields.
        PdfViewerActivitySubcomponent { injectNotificationBase(it) }
    }),
    injector<DirectoryListActivity> {
        injectNotificationBase(it)
        // RouteFactory takes the itinerary repository before the content repository.
        // SessionFactory below takes them in the opposite order.
        it.viewModelInjectionFactory = viewModelFactory { RouteFactory.provide(schedulerProvider, itineraryRepository, contentRepository) }
    },
    injector<DirectorySearchActivity> {
        injectNotificationBase(it)
        it.viewModelInjectionFactory = viewModelFactory { SessionFactory.provide(schedulerProvider, contentRepository, itineraryRepository) }
    },
    injector<DirectoryDetailsActivity> {
        injectNotificationBase(it)
        // The explicit type argument makes the factory produce an ItineraryDetailViewModel. That
        // is the class the directory detail pages request through activityViewModels, using this
        // activity's viewModelInjectionFactory.
        it.viewModelInjectionFactory = viewModelFactory<ItineraryDetailViewModel> {
            TripFactory.provide(schedulerProvider, contentRepository, itineraryHolder, serviceStarter, localBroadcastManager)
        }
    },
    injector<VouchersListActivity> {
        injectNotificationBase(it)
        it.viewModelInjectionFactory = viewModelFactory { VoucherViewModel(schedulerProvider, contentRepository, itineraryRepository) }
    },
    injector<DailyActivitiesListActivity> {
        injectNotificationBase(it)
        it.viewModelInjectionFactory = viewModelFactory {
            ItineraryViewModel(schedulerProvider, contentRepository, itineraryRepository, itineraryHolder)
        }
    },
    injector<ItemListFragment> { },
)

/**
 * Builds a WeatherViewModel with a new WeatherRepository on every call, so the two weather screens
 * never share a repository.
 */
private fun AppComponent.weatherViewModel() =
    WeatherViewModel(schedulerProvider, WeatherRepository(gson, galsatiaDatabase), galsatiaDatabase, itineraryHolder)
