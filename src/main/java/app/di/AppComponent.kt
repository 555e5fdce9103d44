package app.di

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.AppPreferences
import app.util.SchedulerProvider
import app.network.GalsatiaApi
import app.network.ItineraryApi
import app.network.MessagesApi
import app.network.PushApi
import app.network.WeatherApi
import app.content.sync.ContentRepository
import app.content.sync.HistoryRepositoryFactory
import app.itinerary3.AssetFileManager
import app.itinerary3.AssetRepository
import app.itinerary3.ClockDataFactory
import app.itinerary3.DatabaseHelperFactory
import app.itinerary3.ItineraryPresenterFactory
import app.itinerary3.JournalObservables
import app.itinerary4.ItineraryCarouselLoader
import app.notifications.NetworkManager
import app.overlay2.OverlayFragment
import app.push.FcmRegistrar
import app.push.ItineraryFactory
import app.storage.MapStorePaths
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
import galsatia.pgs.com.galsatia.components.services.downloaders.BaseAssetableDownloadWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.BaseDownloadDirectoryAssetsWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadDestinationDocumentsWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadInspirationAssetsWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadTravelDocumentsWorker
import galsatia.pgs.com.galsatia.features.directories.dailyactivities.service.DownloadDailyActivityAssetsWorker
import galsatia.pgs.com.galsatia.features.directories.directory.service.DownloadDirectoryAssetsWorker
import galsatia.pgs.com.galsatia.features.directories.vouchers.service.DownloadVoucherAssetsWorker
import galsatia.pgs.com.galsatia.features.flights.services.DownloadFlightMapsWorker
import galsatia.pgs.com.galsatia.features.journals.service.DownloadJournalAssetsWorker
import galsatia.pgs.com.galsatia.features.maps.service.DownloadMapAssetsWorker
import galsatia.pgs.com.galsatia.features.journals.service.SyncJournalService
import galsatia.pgs.com.galsatia.features.maps.service.OfflineMapsDownloadService
import galsatia.pgs.com.galsatia.helpers.ItineraryHelper
import itinerary2.DownloadTaskManager
import javax.inject.Provider
import notification.BaseApp
import notification.NotificationFieldInjector
import okhttp3.OkHttpClient
import retrofit2.Retrofit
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
    private val directorySearchModule = DirectorySearchModule()
    private val applicationModule = ApplicationModule()

    // Application-wide objects ----------------------------------------------

    val context: Context by lazy { ContextProviderFactory.provideContext(contextModule, application) }

    val notificationManager: NotificationManager by lazy {
        NotificationManagerProviderFactory.provideNotificationManager(directorySearchModule, context)
    }

    /** The one preferences file, for every store but the last-logged reference. */
    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    val appPreferences: AppPreferences by lazy { AppPreferences(preferences) }

    /** In a file of its own: its clear() empties the whole file. */
    val lastLoggedRefStore: LastLoggedRefStore by lazy {
        PreferencesRepositoryFactory.newInstance(context.getSharedPreferences("last_logged", Context.MODE_PRIVATE))
    }

    val galsatiaDatabase: GalsatiaDatabase by lazy { GalsatiaDatabase.create(context) }

    val schedulerProvider: SchedulerProvider by lazy { SchedulerProvider() }

    val localBroadcastManager: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(context) }

    val mapStorePaths: MapStorePaths by lazy { MapStorePaths(StringProviderFactory.provideString(contextModule, context)) }

    val downloadTaskManager: DownloadTaskManager by lazy { DownloadTaskManager(preferences, gson, localBroadcastManager) }

    val itineraryHolder: ItineraryHolder by lazy {
        ItineraryHolderFactory.newInstance(schedulerProvider, preferences, downloadTaskManager, galsatiaDatabase)
    }

    val itineraryCarouselLoader: ItineraryCarouselLoader by lazy { ItineraryCarouselLoader(galsatiaDatabase) }

    val fcmRegistrar: FcmRegistrar by lazy {
        ItineraryFactory.createItinerary(schedulerProvider, preferences, galsatiaDatabase, pushApi, context, itineraryHolder, itineraryCarouselLoader)
    }

    val referenceHistoryService: ReferenceHistoryService by lazy {
        ReferenceHistoryService(galsatiaDatabase, preferences, galsatiaApi, fcmRegistrar)
    }

    /** Posts the system notifications. */
    val networkManager: NetworkManager by lazy { NetworkManager(context, notificationManager) }

    val assetFileManager: AssetFileManager by lazy { ClockDataFactory.newInstance(galsatiaDatabase, mapStorePaths, downloadClient) }

    val assetRepository: AssetRepository by lazy { DatabaseHelperFactory.newInstance(galsatiaDatabase, assetFileManager) }

    val contentRepository: ContentRepository by lazy {
        HistoryRepositoryFactory.provide(galsatiaDatabase, mapStorePaths, fcmRegistrar, itineraryCarouselLoader)
    }

    val journalObservables: JournalObservables by lazy {
        ItineraryPresenterFactory.newInstance(context, galsatiaDatabase, galsatiaApi, fcmRegistrar, assetFileManager, itineraryHolder)
    }

    // Network (base URLs: app.network.ServerSettings, read when first used) ----------

    val gson: Gson by lazy { applicationModule.gson() }

    val okHttpClient: OkHttpClient by lazy {
        StoreFromListProviderFactory.provideStore(applicationModule, applicationModule.interceptors())
    }

    /** The client of the file downloads. */
    val downloadClient: OkHttpClient by lazy {
        AlternateStoreProviderFactory.provideAlternateStore(applicationModule, applicationModule.interceptors())
    }

    private val apiRetrofit: Retrofit by lazy { GsonStoreProviderFactory.provideGsonRepository(applicationModule, okHttpClient, gson) }
    private val weatherRetrofit: Retrofit by lazy { GsonAltRepositoryProviderFactory.provideAltGsonRepository(applicationModule, okHttpClient, gson) }
    private val mapRetrofit: Retrofit by lazy { applicationModule.mapRepository(okHttpClient, gson) }
    private val pushRetrofit: Retrofit by lazy { RepositoryProviderFactory.provideRepository(applicationModule, okHttpClient) }

    val galsatiaApi: GalsatiaApi by lazy { DetailsProviderFactory.provideDetails(applicationModule, apiRetrofit) }
    val itineraryApi: ItineraryApi by lazy { applicationModule.itineraryApi(apiRetrofit) }
    val messagesApi: MessagesApi by lazy { CacheProviderFactory.provideCache(applicationModule, pushRetrofit) }
    val pushApi: PushApi by lazy { applicationModule.pushApi(pushRetrofit) }
    val weatherApi: WeatherApi by lazy { SettingsProviderFactory.provideSettings(applicationModule, weatherRetrofit) }
    val offlineMapRequest: OfflineMapRequest by lazy { OfflineMapRequestProviderFactory.provideOfflineMapRequest(applicationModule, mapRetrofit) }

    // Injectors: one entry per injected Activity, Service, Worker and Fragment -------

    private val injectors: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        injector<DownloadDailyActivityAssetsWorker> { injectDirectoryDownloadWorker(it) },
        entry(DownloadDestinationDocumentsWorker::class.java, DownloadDestinationDocumentsWorkerSubcomponent.Builder {
            DownloadDestinationDocumentsWorkerSubcomponent { injectDownloadWorker(it) }
        }),
        entry(DownloadDirectoryAssetsWorker::class.java, DownloadDirectoryAssetsWorkerSubcomponent.Builder {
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
        entry(DownloadTravelDocumentsWorker::class.java, DownloadTravelDocumentsWorkerSubcomponent.Builder {
            DownloadTravelDocumentsWorkerSubcomponent { injectDownloadWorker(it) }
        }),
        entry(DownloadVoucherAssetsWorker::class.java, DownloadVoucherAssetsWorkerSubcomponent.Builder {
            DownloadVoucherAssetsWorkerSubcomponent { injectDirectoryDownloadWorker(it) }
        }),
        entry(OfflineMapsDownloadService::class.java, OfflineMapsDownloadServiceSubcomponent.Builder {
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
            RemoveTokensJobIntentServiceSubcomponent { it.referenceHistoryService = referenceHistoryService }
        }),
        injector<SyncJournalService> {
            it.notificationManager = notificationManager
            it.systemNotificationHelper = networkManager
            it.journalObservables = journalObservables
            it.downloadTaskManager = downloadTaskManager
        },
        injector<UpdateTokensJobIntentService> {
            it.galsatiaDatabase = galsatiaDatabase
            it.firebaseManager = fcmRegistrar
        },
    )

    val androidInjector: DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(injectors, emptyMap())

    override fun inject(instance: BaseApp) {
        DaggerApplicationInjectorSetter.setAndroidInjector(instance, androidInjector)
        NotificationFieldInjector.setNotificationManager(instance, notificationManager)
        NotificationFieldInjector.setSettings(instance, appPreferences)
    }

    /** The legacy database helper asks for its fields from its constructor (BaseApp.appComponent). */
    fun inject(helper: ItineraryHelper) {
        helper.gcmService = galsatiaApi
        helper.holidayService = fcmRegistrar
        helper.deviceService = pushApi
        helper.gson = gson
        helper.itineraryCache = downloadTaskManager
        helper.database = galsatiaDatabase
        helper.itineraryHolder = itineraryHolder
        helper.tokenPreferences = preferences
        helper.preferences = preferences
        helper.selectionPreferences = preferences
        helper.tripPreferences = preferences
        helper.eventBus = localBroadcastManager
    }

    // Shared parts of the injectors ----------------------------------------

    private fun injectDownloadWorker(worker: BaseAssetableDownloadWorker<*>) {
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
        injectDownloadWorker(worker)
        worker.directoriesRepository = contentRepository
    }

    // Helpers ---------------------------------------------------------------

    /** An injector entry for [type], from its subcomponent's builder. */
    private fun <T> entry(type: Class<T>, builder: AndroidInjector.Factory<T>): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        type to Provider { builder }

    /** An injector entry for [T], which has no subcomponent: [inject] fills its fields. */
    private inline fun <reified T : Any> injector(noinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }

    /** A view-model factory that builds the view model with [create] when first asked. */
    private fun <VM : ViewModel> viewModelFactory(create: () -> VM) = ViewModelInjectionFactory(Lazy { create() })
}
