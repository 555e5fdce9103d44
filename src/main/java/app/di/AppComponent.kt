/*
 * Builds the app's shared objects and fills the fields of Android components with them. Each
 * property is a Kotlin lazy that calls a module method or provider factory the first time it is
 * read, including from another lazy, so the real build order follows the dependency chain rather
 * than the order of declaration. The injectors map links each component class to a factory whose
 * block assigns these objects to the instance's fields. The map joins the screenInjectors()
 * entries with the service, worker and fragment entries declared here. inject(BaseApp) installs
 * the resulting dispatcher in the application, and inject(ItineraryHelper) fills the legacy helper
 * by hand.
 */
package app.di

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.AppPreferences
import app.prefs.MapPreferences
import app.util.AppIdentity
import app.util.SchedulerProvider
import app.network.GalsatiaApi
import app.network.ItineraryApi
import app.network.MessagesApi
import app.network.PushApi
import app.network.WeatherApi
import app.content.sync.ContentRepository
import app.content.sync.HistoryRepositoryFactory
import app.content.sync.ItineraryLoader
import app.content.sync.ItineraryRepository
import app.content.sync.ItinerarySyncFactory
import app.database.migrations.ItineraryMapper
import app.itinerary3.AssetFileManager
import app.itinerary3.AssetRepository
import app.itinerary3.ClockDataFactory
import app.itinerary3.DailyRepository
import app.itinerary3.DatabaseHelperFactory
import app.itinerary3.DatabaseOnlyFactory
import app.itinerary3.FlightRepository
import app.itinerary3.InspirationObservables
import app.itinerary3.ItineraryClientsRepository
import app.itinerary3.ItineraryNotifierFactory
import app.itinerary3.ItineraryObservablesFactory
import app.itinerary3.ItineraryPoiSynchronizer
import app.itinerary3.ItineraryPresenterFactory
import app.itinerary3.ItineraryStoreFactory
import app.itinerary3.JournalObservables
import app.itinerary3.NotificationSync
import app.itinerary3.ProviderDependencyFactory
import app.itinerary3.ReminderFactory
import app.itinerary3.WorkInfoRefresher
import app.itinerary4.CurrentTimeProvider
import app.itinerary4.ItineraryCarouselLoader
import app.itinerary4.ItineraryDayCalculator
import app.notifications.NetworkManager
import app.notifications.NotificationScheduler
import app.overlay2.OverlayFragment
import app.push.FcmRegistrar
import app.push.ItineraryFactory
import app.storage.MapStorePaths
import flights2.FlightsRefreshService_MembersInjector
import app.util.ViewModelInjectionFactory
import com.google.gson.Gson
import dagger.Lazy
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import di.android.DaggerApplicationInjectorSetter
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.components.network.model.mapoffline.OfflineMapRequest
import galsatia.pgs.com.galsatia.components.services.ReferenceHistoryService
import galsatia.pgs.com.galsatia.components.services.RemoveTokensJobIntentService
import galsatia.pgs.com.galsatia.components.services.UpdateTokensJobIntentService
import galsatia.pgs.com.galsatia.components.services.refresh.ItineraryRefreshService
import galsatia.pgs.com.galsatia.features.daily.service.DownloadDailyAssetsWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.BaseAssetableDownloadWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.BaseDownloadDirectoryAssetsWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadDestinationDocumentsWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadInspirationAssetsWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadSingleAssetJobIntentService
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadTravelDocumentsWorker
import galsatia.pgs.com.galsatia.features.directories.dailyactivities.service.DownloadDailyActivityAssetsWorker
import galsatia.pgs.com.galsatia.features.directories.directory.service.DownloadDirectoryAssetsWorker
import galsatia.pgs.com.galsatia.features.directories.vouchers.service.DownloadVoucherAssetsWorker
import galsatia.pgs.com.galsatia.features.flights.services.DownloadFlightMapsWorker
import galsatia.pgs.com.galsatia.features.flights.services.FlightsRefreshService
import galsatia.pgs.com.galsatia.features.journals.service.DownloadJournalAssetsWorker
import galsatia.pgs.com.galsatia.features.maps.service.DownloadMapAssetsWorker
import galsatia.pgs.com.galsatia.features.journals.service.SyncJournalService
import galsatia.pgs.com.galsatia.features.maps.service.OfflineMapsDownloadService
import galsatia.pgs.com.galsatia.features.weather.service.WeatherService
import galsatia.pgs.com.galsatia.features.notifications.broadcasts.BootJobIntentService
import galsatia.pgs.com.galsatia.features.notifications.broadcasts.NotificationJobIntentService
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables
import galsatia.pgs.com.galsatia.helpers.ItineraryHelper
import itinerary2.DownloadTaskManager
import javax.inject.Provider
import notification.BaseApp
import notification.NotificationFieldInjector
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import services.ServiceStarter
import ui.background.ItineraryHolderFactory
import ui.background.LastLoggedRefStore
import ui.background.PreferencesRepositoryFactory

/**
 * The application component, written by hand: builds the objects from the existing factories
 * (each one once, on first use) and injects the application, the activities, services, workers
 * and fragments.
 */
class AppComponent(private val application: BaseApp) : AndroidInjector<BaseApp> {

    // Modules ---------------------------------------------------------------

    private val contextModule = ContextModule()
    /**
     * Supplies the NotificationManager and AlarmManager system services through their provider
     * factories.
     */
    private val directorySearchModule = DirectorySearchModule()
    /**
     * Supplies the network layer: the interceptors, both OkHttp clients, the Gson, the four
     * Retrofits and the API interfaces built on them.
     */
    private val applicationModule = ApplicationModule()

    // Application-wide objects ----------------------------------------------

    val context: Context by lazy { ContextProviderFactory.provideContext(contextModule, application) }

    /**
     * Kotlin's default lazy mode is synchronized, so two threads reading this for the first time
     * at the same moment still get a single instance; the same holds for every lazy here.
     */
    val notificationManager: NotificationManager by lazy {
        NotificationManagerProviderFactory.provideNotificationManager(directorySearchModule, context)
    }

    /** The one preferences file, for every store but the last-logged reference. */
    val preferences: SharedPreferences by lazy {
        // This is the name Android's default shared preferences use, so code that reads the
        // default preferences sees this same file.
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    /**
     * Wraps the same file as preferences, so values written through either one are visible to the
     * other.
     */
    val appPreferences: AppPreferences by lazy { AppPreferences(preferences) }

    /** In a file of its own: its clear() empties the whole file. */
    val lastLoggedRefStore: LastLoggedRefStore by lazy {
        // Kept apart from preferences so that clearing this store cannot wipe the main settings.
        PreferencesRepositoryFactory.newInstance(context.getSharedPreferences("last_logged", Context.MODE_PRIVATE))
    }

    /**
     * Nearly every other object takes the database, so the first read of almost anything below
     * creates it here.
     */
    val galsatiaDatabase: GalsatiaDatabase by lazy { GalsatiaDatabase.create(context) }

    val schedulerProvider: SchedulerProvider by lazy { SchedulerProvider() }

    val localBroadcastManager: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(context) }

    /**
     * The root path comes from ContextModule.string(), which is the absolute path of the app's
     * files directory.
     */
    val mapStorePaths: MapStorePaths by lazy { MapStorePaths(StringProviderFactory.provideString(contextModule, context)) }

    /**
     * Reading gson here builds the network module's Gson as a side effect, even if no network call
     * has been made yet.
     */
    val downloadTaskManager: DownloadTaskManager by lazy { DownloadTaskManager(preferences, gson, localBroadcastManager) }

    val itineraryHolder: ItineraryHolder by lazy {
        ItineraryHolderFactory.newInstance(schedulerProvider, preferences, downloadTaskManager, galsatiaDatabase)
    }

    val itineraryCarouselLoader: ItineraryCarouselLoader by lazy { ItineraryCarouselLoader(galsatiaDatabase) }

    val fcmRegistrar: FcmRegistrar by lazy {
        // Building this reads pushApi, which builds pushRetrofit and okHttpClient in turn, so the
        // first read sets up part of the network stack.
        ItineraryFactory.createItinerary(schedulerProvider, preferences, galsatiaDatabase, pushApi, context, itineraryHolder, itineraryCarouselLoader)
    }

    val referenceHistoryService: ReferenceHistoryService by lazy {
        // The first read chains through fcmRegistrar, so it also opens the database and builds the
        // push Retrofit.
        ReferenceHistoryService(galsatiaDatabase, preferences, galsatiaApi, fcmRegistrar)
    }

    /** Posts the system notifications. */
    val networkManager: NetworkManager by lazy { NetworkManager(context, notificationManager) }

    /**
     * Receives downloadClient rather than okHttpClient, so asset files are fetched through the
     * download client.
     */
    val assetFileManager: AssetFileManager by lazy { ClockDataFactory.newInstance(galsatiaDatabase, mapStorePaths, downloadClient) }

    val assetRepository: AssetRepository by lazy { DatabaseHelperFactory.newInstance(galsatiaDatabase, assetFileManager) }

    val contentRepository: ContentRepository by lazy {
        // Shares mapStorePaths with the asset classes, so directory content and assets resolve
        // files under the same root.
        HistoryRepositoryFactory.provide(galsatiaDatabase, mapStorePaths, fcmRegistrar, itineraryCarouselLoader)
    }

    val journalObservables: JournalObservables by lazy {
        // The first read pulls in galsatiaApi and assetFileManager, which means both the API
        // Retrofit and the download client get built.
        ItineraryPresenterFactory.newInstance(context, galsatiaDatabase, galsatiaApi, fcmRegistrar, assetFileManager, itineraryHolder)
    }

    /**
     * Fetched from the system service through DirectorySearchModule; it is built here only when
     * the notification scheduler first needs it.
     */
    val alarmManager: AlarmManager by lazy { AlarmManagerProviderFactory.provideAlarmManager(directorySearchModule, context) }

    val serviceStarter: ServiceStarter by lazy { ServiceStarter(context) }

    val currentTimeProvider: CurrentTimeProvider by lazy { CurrentTimeProvider() }

    val itineraryDayCalculator: ItineraryDayCalculator by lazy { ItineraryDayCalculator() }

    val mapPreferences: MapPreferences by lazy { MapPreferences(preferences, gson) }

    val notificationScheduler: NotificationScheduler by lazy {
        // Depends on alarmManager, fcmRegistrar and itineraryDayCalculator, so its first read
        // builds all three.
        NotificationScheduler(context, galsatiaDatabase, alarmManager, fcmRegistrar, itineraryDayCalculator)
    }

    val inspirationObservables: InspirationObservables by lazy {
        ReminderFactory.newInstance(context, galsatiaDatabase, mapStorePaths, currentTimeProvider, assetFileManager)
    }

    val flightRepository: FlightRepository by lazy {
        // Written with its full name because a class called ItineraryRepositoryFactory also exists
        // in app.content.sync, which is the one used for itineraryRepository.
        app.itinerary3.ItineraryRepositoryFactory.newInstance(notificationScheduler, galsatiaDatabase, downloadTaskManager, assetFileManager)
    }

    val itineraryClientsRepository: ItineraryClientsRepository by lazy { ItineraryStoreFactory.newInstance(galsatiaDatabase, galsatiaApi) }

    val dailyRepository: DailyRepository by lazy { DailyRepository(galsatiaDatabase, downloadTaskManager, gson, assetFileManager) }

    val itineraryPoiSynchronizer: ItineraryPoiSynchronizer by lazy {
        ItineraryPoiSynchronizer(serviceStarter, downloadTaskManager, galsatiaDatabase, assetFileManager)
    }

    val notificationSync: NotificationSync by lazy { DatabaseOnlyFactory.newInstance(galsatiaDatabase) }

    val workInfoRefresher: WorkInfoRefresher by lazy {
        // The ProviderDependencyFactory instance is made inline, and because the lazy runs once,
        // only one is ever made.
        ItineraryNotifierFactory.newInstance(context, galsatiaDatabase, serviceStarter, ProviderDependencyFactory.newInstance(appPreferences))
    }

    /** Downloads an itinerary with everything it carries into the database. */
    val itineraryObservables: ItineraryObservables by lazy {
        // The first read builds about twenty dependencies, among them the database, both clients
        // and the API Retrofit, so reading this on the main thread does all of that work there.
        ItineraryObservablesFactory.newInstance(
            serviceStarter, notificationScheduler, inspirationObservables, flightRepository, itineraryClientsRepository,
            dailyRepository, journalObservables, assetRepository, itineraryPoiSynchronizer, notificationSync, itineraryHolder,
            downloadTaskManager, galsatiaDatabase, galsatiaApi, mapStorePaths, lastLoggedRefStore, referenceHistoryService,
            preferences, context, currentTimeProvider, contentRepository, assetFileManager, workInfoRefresher
        )
    }

    /** The repository facade of the view models. */
    val itineraryRepository: ItineraryRepository by lazy {
        // Named in full to keep it apart from the app.itinerary3 factory of the same name; the
        // AppIdentity passed in is created fresh here.
        app.content.sync.ItineraryRepositoryFactory.provide(
            galsatiaDatabase, itineraryHolder, lastLoggedRefStore, fcmRegistrar, mapPreferences, preferences, appPreferences,
            mapStorePaths, messagesApi, galsatiaApi, AppIdentity(), currentTimeProvider, referenceHistoryService,
            itineraryCarouselLoader, inspirationObservables, itineraryDayCalculator
        )
    }

    /** The legacy (ORMLite) database; opening it runs the legacy upgrade. */
    val itineraryMapper: ItineraryMapper by lazy { ItineraryMapper.getHelper(context) }

    /** Finds the itinerary to open at the start. */
    val itineraryLoader: ItineraryLoader by lazy {
        // Because itineraryMapper is one of its inputs, reading this also opens the legacy
        // database, and itineraryObservables brings its whole graph along.
        ItinerarySyncFactory.provide(lastLoggedRefStore, itineraryHolder, localBroadcastManager, galsatiaDatabase, itineraryMapper, itineraryObservables)
    }

    // Network (base URLs: app.network.ServerSettings, read when first used) ----------

    val gson: Gson by lazy { applicationModule.gson() }

    /**
     * interceptors() returns a new empty list on each call, so this client and downloadClient
     * never share a list object.
     */
    val okHttpClient: OkHttpClient by lazy {
        StoreFromListProviderFactory.provideStore(applicationModule, applicationModule.interceptors())
    }

    /** The client of the file downloads. */
    val downloadClient: OkHttpClient by lazy {
        // This is a second OkHttpClient instance, kept apart from the API client and used only for
        // fetching files.
        AlternateStoreProviderFactory.provideAlternateStore(applicationModule, applicationModule.interceptors())
    }

    /**
     * The main API Retrofit; galsatiaApi and itineraryApi are both created from it.
     */
    private val apiRetrofit: Retrofit by lazy { GsonStoreProviderFactory.provideGsonRepository(applicationModule, okHttpClient, gson) }
    /**
     * The weather Retrofit runs on the API client and the shared Gson, and only the base URL
     * differs.
     */
    private val weatherRetrofit: Retrofit by lazy { GsonAltRepositoryProviderFactory.provideAltGsonRepository(applicationModule, okHttpClient, gson) }
    /**
     * Called directly on the module, where the other Retrofits go through provider factories, but
     * it is still built only once because of the lazy.
     */
    private val mapRetrofit: Retrofit by lazy { applicationModule.mapRepository(okHttpClient, gson) }
    /**
     * Takes no Gson, because ApplicationModule.repository() reads JSON with Moshi.
     */
    private val pushRetrofit: Retrofit by lazy { RepositoryProviderFactory.provideRepository(applicationModule, okHttpClient) }

    val galsatiaApi: GalsatiaApi by lazy { DetailsProviderFactory.provideDetails(applicationModule, apiRetrofit) }
    val itineraryApi: ItineraryApi by lazy { applicationModule.itineraryApi(apiRetrofit) }
    /**
     * Built on pushRetrofit, not apiRetrofit, so message calls go to the push and messaging
     * gateway.
     */
    val messagesApi: MessagesApi by lazy { CacheProviderFactory.provideCache(applicationModule, pushRetrofit) }
    val pushApi: PushApi by lazy { applicationModule.pushApi(pushRetrofit) }
    /**
     * The only API built on weatherRetrofit.
     */
    val weatherApi: WeatherApi by lazy { SettingsProviderFactory.provideSettings(applicationModule, weatherRetrofit) }
    /**
     * The request models go through the map Retrofit and the API client, while the map files
     * themselves are fetched through downloadClient, as in OfflineMapsDownloadService's fields.
     */
    val offlineMapRequest: OfflineMapRequest by lazy { OfflineMapRequestProviderFactory.provideOfflineMapRequest(applicationModule, mapRetrofit) }

    // Injectors: one entry per injected Activity, Service, Worker and Fragment -------

    private val injectors: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = screenInjectors().toMap() + mapOf(
        entry(BootJobIntentService::class.java, BootJobIntentServiceSubcomponent.Builder {
            // The block passed to the subcomponent receives the instance as it and assigns its
            // fields. The lazies it reads are therefore built when this service is first injected,
            // not when the component is created.
            BootJobIntentServiceSubcomponent {
                it.notificationsHelper = notificationScheduler
                it.galsatiaDatabase = galsatiaDatabase
            }
        }),
        injector<DownloadDailyActivityAssetsWorker> { injectDirectoryDownloadWorker(it) },
        injector<DownloadDailyAssetsWorker> { injectDownloadWorker(it) },
        entry(DownloadDestinationDocumentsWorker::class.java, DownloadDestinationDocumentsWorkerSubcomponent.Builder {
            // Every plain asset worker shares injectDownloadWorker, so a field added to
            // BaseAssetableDownloadWorker needs only one assignment.
            DownloadDestinationDocumentsWorkerSubcomponent { injectDownloadWorker(it) }
        }),
        entry(DownloadDirectoryAssetsWorker::class.java, DownloadDirectoryAssetsWorkerSubcomponent.Builder {
            // Directory-type workers use injectDirectoryDownloadWorker, which adds
            // contentRepository to the shared download fields.
            DownloadDirectoryAssetsWorkerSubcomponent { injectDirectoryDownloadWorker(it) }
        }),
        entry(DownloadFlightMapsWorker::class.java, DownloadFlightMapsWorkerSubcomponent.Builder {
            DownloadFlightMapsWorkerSubcomponent { injectDownloadWorker(it) }
        }),
        entry(DownloadInspirationAssetsWorker::class.java, DownloadInspirationAssetsWorkerSubcomponent.Builder {
            DownloadInspirationAssetsWorkerSubcomponent { injectDownloadWorker(it) }
        }),
        entry(DownloadJournalAssetsWorker::class.java, DownloadJournalAssetsWorkerSubcomponent.Builder {
            DownloadJournalAssetsWorkerSubcomponent { injectDownloadWorker(it) }
        }),
        entry(DownloadMapAssetsWorker::class.java, DownloadMapAssetsWorkerSubcomponent.Builder {
            DownloadMapAssetsWorkerSubcomponent { injectDownloadWorker(it) }
        }),
        entry(DownloadSingleAssetJobIntentService::class.java, DownloadSingleAssetJobIntentServiceSubcomponent.Builder {
            // Gets its fields one by one instead of through injectDownloadWorker, so a change to
            // the shared worker fields does not reach this service.
            DownloadSingleAssetJobIntentServiceSubcomponent {
                it.galsatiaDatabase = galsatiaDatabase
                it.okHttpClient = downloadClient
                it.systemNotificationHelper = networkManager
                it.notificationManager = notificationManager
                it.assetsUtils = assetFileManager
                it.directoriesRepository = contentRepository
            }
        }),
        entry(DownloadTravelDocumentsWorker::class.java, DownloadTravelDocumentsWorkerSubcomponent.Builder {
            DownloadTravelDocumentsWorkerSubcomponent { injectDownloadWorker(it) }
        }),
        entry(DownloadVoucherAssetsWorker::class.java, DownloadVoucherAssetsWorkerSubcomponent.Builder {
            DownloadVoucherAssetsWorkerSubcomponent { injectDirectoryDownloadWorker(it) }
        }),
        entry(FlightsRefreshService::class.java, FlightsRefreshServiceSubcomponent.Builder {
            FlightsRefreshServiceSubcomponent {
                // Injected through FlightsRefreshService_MembersInjector's static setters;
                // flightRepository fills the flightsObservables field.
                FlightsRefreshService_MembersInjector.injectSchedulersProvider(it, schedulerProvider)
                FlightsRefreshService_MembersInjector.injectNotificationManager(it, notificationManager)
                FlightsRefreshService_MembersInjector.injectFlightsObservables(it, flightRepository)
                FlightsRefreshService_MembersInjector.injectApi(it, galsatiaApi)
                FlightsRefreshService_MembersInjector.injectGalsatiaDatabase(it, galsatiaDatabase)
                FlightsRefreshService_MembersInjector.injectServiceStarter(it, serviceStarter)
            }
        }),
        entry(ItineraryRefreshService::class.java, ItineraryRefreshServiceSubcomponent.Builder {
            // Reading itineraryObservables here builds the whole itinerary download graph the
            // first time this service is injected.
            ItineraryRefreshServiceSubcomponent {
                it.notificationManager = notificationManager
                it.systemNotificationHelper = networkManager
                it.notificationHelper = notificationScheduler
                it.inspirationObservables = inspirationObservables
                it.itineraryObservables = itineraryObservables
                it.galsatiaDatabase = galsatiaDatabase
                it.storageHelper = fcmRegistrar
                it.downloadTaskManager = downloadTaskManager
                it.serviceStarter = serviceStarter
                it.lastLoggedHolder = lastLoggedRefStore
                it.referenceHistoryService = referenceHistoryService
                it.nestingUtils = itineraryCarouselLoader
                it.timeProvider = currentTimeProvider
            }
        }),
        entry(NotificationJobIntentService::class.java, NotificationJobIntentServiceSubcomponent.Builder {
            // This is the only service entry here that gets the itineraryRepository facade.
            NotificationJobIntentServiceSubcomponent {
                it.notificationsHelper = notificationScheduler
                it.systemNotificationHelper = networkManager
                it.galsatiaDatabase = galsatiaDatabase
                it.lastLoggedHolder = lastLoggedRefStore
                it.galsatiaRepository = itineraryRepository
            }
        }),
        entry(OfflineMapsDownloadService::class.java, OfflineMapsDownloadServiceSubcomponent.Builder {
            // Receives both the map request API and downloadClient, which matches the split
            // between requests and file downloads.
            OfflineMapsDownloadServiceSubcomponent {
                it.offlineMapRequest = offlineMapRequest
                it.okHttpClient = downloadClient
                it.galsatiaDatabase = galsatiaDatabase
                it.downloadTaskManager = downloadTaskManager
                it.mapStorePaths = mapStorePaths
            }
        }),
        entry(OverlayFragment::class.java, OverlayFragmentSubcomponent.Builder { OverlayFragmentSubcomponent { } }),
        entry(RemoveTokensJobIntentService::class.java, RemoveTokensJobIntentServiceSubcomponent.Builder {
            // Needs only referenceHistoryService, but building that one object also builds
            // fcmRegistrar, the database and the push Retrofit.
            RemoveTokensJobIntentServiceSubcomponent { it.referenceHistoryService = referenceHistoryService }
        }),
        injector<SyncJournalService> {
            // An entry made with injector(): it has no subcomponent, and this block runs each time
            // an instance is injected.
            it.notificationManager = notificationManager
            it.systemNotificationHelper = networkManager
            it.journalObservables = journalObservables
            it.downloadTaskManager = downloadTaskManager
        },
        injector<WeatherService> {
            // Gets the module's only Gson, which writes nulls; that is where the field name
            // gsonWithNulls comes from.
            it.notificationManager = notificationManager
            it.systemNotificationHelper = networkManager
            it.downloadTaskManager = downloadTaskManager
            it.api = weatherApi
            it.itineraryHolder = itineraryHolder
            it.galsatiaDatabase = galsatiaDatabase
            it.gsonWithNulls = gson
        },
        injector<UpdateTokensJobIntentService> {
            // Reading fcmRegistrar here builds the push Retrofit, just as the other token service
            // does through referenceHistoryService.
            it.galsatiaDatabase = galsatiaDatabase
            it.firebaseManager = fcmRegistrar
        },
    )

    /**
     * Must stay below injectors, because property initializers run top to bottom and an earlier
     * position would hand it an uninitialized map. It finds a factory by the instance's exact
     * class, and injecting a class with no entry throws IllegalArgumentException. The empty second
     * map means there are no string-keyed entries.
     */
    val androidInjector: DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(injectors, emptyMap())

    override fun inject(instance: BaseApp) {
        // The dispatcher is installed first, so the application can inject activities and services
        // from then on.
        DaggerApplicationInjectorSetter.setAndroidInjector(instance, androidInjector)
        // Reading notificationManager and appPreferences here builds both objects when the
        // application is injected.
        NotificationFieldInjector.setNotificationManager(instance, notificationManager)
        NotificationFieldInjector.setSettings(instance, appPreferences)
    }

    /** The legacy database helper asks for its fields from its constructor (BaseApp.appComponent). */
    fun inject(helper: ItineraryHelper) {
        // Fields are set directly with no injector lookup, so this method is the only place the
        // helper gets its dependencies.
        helper.gcmService = galsatiaApi
        helper.fcmRegistrar = fcmRegistrar
        helper.deviceService = pushApi
        helper.gson = gson
        helper.downloadTaskManager = downloadTaskManager
        helper.database = galsatiaDatabase
        helper.itineraryHolder = itineraryHolder
        // tokenPreferences, preferences, selectionPreferences and tripPreferences all receive the
        // same preferences file.
        helper.tokenPreferences = preferences
        helper.preferences = preferences
        helper.selectionPreferences = preferences
        helper.tripPreferences = preferences
        helper.eventBus = localBroadcastManager
    }

    // Shared parts of the injectors ----------------------------------------

    private fun injectDownloadWorker(worker: BaseAssetableDownloadWorker<*>) {
        // Shared by every asset worker entry. The file bytes go through downloadClient, and files
        // are placed under mapStorePaths.
        worker.notificationManager = notificationManager
        worker.systemNotificationHelper = networkManager
        worker.downloadTaskManager = downloadTaskManager
        worker.galsatiaDatabase = galsatiaDatabase
        worker.okHttpClient = downloadClient
        worker.fileStore = assetRepository
        worker.storageHelper = mapStorePaths
        worker.assetsUtils = assetFileManager
    }

    private fun injectDirectoryDownloadWorker(worker: BaseDownloadDirectoryAssetsWorker) {
        // The base fields are assigned first and contentRepository is added afterwards; the call
        // compiles because BaseDownloadDirectoryAssetsWorker is a BaseAssetableDownloadWorker.
        injectDownloadWorker(worker)
        worker.directoriesRepository = contentRepository
    }

    // Helpers ---------------------------------------------------------------

    /** An injector entry for [type], from its subcomponent's builder. */
    internal fun <T> entry(type: Class<T>, builder: AndroidInjector.Factory<T>): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        type to Provider { builder }

    /** An injector entry for [T], which has no subcomponent: [inject] fills its fields. */
    internal inline fun <reified T : Any> injector(noinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }

    /** A view-model factory that builds the view model with [create] when first asked. */
    internal fun <VM : ViewModel> viewModelFactory(create: () -> VM) = ViewModelInjectionFactory(Lazy { create() })
}
