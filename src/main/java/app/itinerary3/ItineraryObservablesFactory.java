package app.itinerary3;

import android.content.Context;
import android.content.SharedPreferences;

import app.content.sync.ContentRepository;

import app.itinerary4.CurrentTimeProvider;

import app.network.GalsatiaApi;

import app.notifications.NotificationScheduler;

import app.storage.MapStorePaths;

import downloads.DownloadTaskManager;

import rc.c_2;

import services.ServiceStarter;

import ui.background.LastLoggedRefStore;

import ud.a_2;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder;
import galsatia.pgs.com.galsatia.components.services.ReferenceHistoryService;
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables;

/**
 * Wires 23 providers into one itinerary observables instance per get call; most field names
 * describe something other than the type they supply.
 */
public final class ItineraryObservablesFactory implements c_2<ItineraryObservables> {
  /**
   * Supplies the service starter.
   */
  public final a_2<ServiceStarter> itineraryProvider;

  /**
   * Supplies the notification scheduler.
   */
  public final a_2<NotificationScheduler> walletProvider;

  /**
   * Supplies the inspiration manager.
   */
  public final a_2<InspirationManager> segmentProvider;

  /**
   * Supplies the flight repository.
   */
  public final a_2<FlightRepository> tripProvider;

  /**
   * Supplies the itinerary clients repository.
   */
  public final a_2<ItineraryClientsRepository> bookingProvider;

  /**
   * Supplies the daily repository.
   */
  public final a_2<DailyRepository> noteProvider;

  public final a_2<DataRepository> photoProvider;

  /**
   * Supplies the asset repository.
   */
  public final a_2<AssetRepository> routeProvider;

  /**
   * Supplies the points-of-interest synchronizer.
   */
  public final a_2<ItineraryPoiSynchronizer> mapProvider;

  /**
   * Supplies the notification sync.
   */
  public final a_2<NotificationSync> calendarProvider;

  public final a_2<ItineraryHolder> holderProvider;

  public final a_2<DownloadTaskManager> trackerProvider;

  public final a_2<GalsatiaDatabase> databaseProvider;

  /**
   * Supplies the network API client.
   */
  public final a_2<GalsatiaApi> settingsProvider;

  /**
   * Supplies the map store paths.
   */
  public final a_2<MapStorePaths> clockProvider;

  /**
   * Supplies the last logged reference store.
   */
  public final a_2<LastLoggedRefStore> schedulerProvider;

  public final a_2<ReferenceHistoryService> serviceProvider;

  public final a_2<SharedPreferences> preferencesProvider;

  public final a_2<Context> contextProvider;

  /**
   * Supplies the current time provider.
   */
  public final a_2<CurrentTimeProvider> networkProvider;

  /**
   * Supplies the content repository.
   */
  public final a_2<ContentRepository> alarmProvider;

  public final a_2<AssetFileManager> helperProvider;

  /**
   * Supplies the work info refresher.
   */
  public final a_2<WorkInfoRefresher> dataProvider;

  /**
   * The constructor, create and newInstance all share one parameter order; changing one means
   * changing all three in step.
   */
  public ItineraryObservablesFactory(
      a_2<ServiceStarter> itineraryProvider,
      a_2<NotificationScheduler> walletProvider,
      a_2<InspirationManager> segmentProvider,
      a_2<FlightRepository> tripProvider,
      a_2<ItineraryClientsRepository> bookingProvider,
      a_2<DailyRepository> noteProvider,
      a_2<DataRepository> photoProvider,
      a_2<AssetRepository> routeProvider,
      a_2<ItineraryPoiSynchronizer> mapProvider,
      a_2<NotificationSync> calendarProvider,
      a_2<ItineraryHolder> holderProvider,
      a_2<DownloadTaskManager> trackerProvider,
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<GalsatiaApi> settingsProvider,
      a_2<MapStorePaths> clockProvider,
      a_2<LastLoggedRefStore> schedulerProvider,
      a_2<ReferenceHistoryService> serviceProvider,
      a_2<SharedPreferences> preferencesProvider,
      a_2<Context> contextProvider,
      a_2<CurrentTimeProvider> networkProvider,
      a_2<ContentRepository> alarmProvider,
      a_2<AssetFileManager> helperProvider,
      a_2<WorkInfoRefresher> dataProvider) {
    this.itineraryProvider = itineraryProvider;
    this.walletProvider = walletProvider;
    this.segmentProvider = segmentProvider;
    this.tripProvider = tripProvider;
    this.bookingProvider = bookingProvider;
    this.noteProvider = noteProvider;
    this.photoProvider = photoProvider;
    this.routeProvider = routeProvider;
    this.mapProvider = mapProvider;
    this.calendarProvider = calendarProvider;
    this.holderProvider = holderProvider;
    this.trackerProvider = trackerProvider;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
    this.clockProvider = clockProvider;
    this.schedulerProvider = schedulerProvider;
    this.serviceProvider = serviceProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
    this.networkProvider = networkProvider;
    this.alarmProvider = alarmProvider;
    this.helperProvider = helperProvider;
    this.dataProvider = dataProvider;
  }

  /**
   * All 23 providers are read on every call, in declaration order, and a new instance is built
   * from them.
   */
  @Override
  public ItineraryObservables get() {
    return newInstance(
        itineraryProvider.get(),
        walletProvider.get(),
        segmentProvider.get(),
        tripProvider.get(),
        bookingProvider.get(),
        noteProvider.get(),
        photoProvider.get(),
        routeProvider.get(),
        mapProvider.get(),
        calendarProvider.get(),
        holderProvider.get(),
        trackerProvider.get(),
        databaseProvider.get(),
        settingsProvider.get(),
        clockProvider.get(),
        schedulerProvider.get(),
        serviceProvider.get(),
        preferencesProvider.get(),
        contextProvider.get(),
        networkProvider.get(),
        alarmProvider.get(),
        helperProvider.get(),
        dataProvider.get());
  }

  public static ItineraryObservablesFactory create(
      a_2<ServiceStarter> itineraryProvider,
      a_2<NotificationScheduler> walletProvider,
      a_2<InspirationManager> segmentProvider,
      a_2<FlightRepository> tripProvider,
      a_2<ItineraryClientsRepository> bookingProvider,
      a_2<DailyRepository> noteProvider,
      a_2<DataRepository> photoProvider,
      a_2<AssetRepository> routeProvider,
      a_2<ItineraryPoiSynchronizer> mapProvider,
      a_2<NotificationSync> calendarProvider,
      a_2<ItineraryHolder> holderProvider,
      a_2<DownloadTaskManager> trackerProvider,
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<GalsatiaApi> settingsProvider,
      a_2<MapStorePaths> clockProvider,
      a_2<LastLoggedRefStore> schedulerProvider,
      a_2<ReferenceHistoryService> serviceProvider,
      a_2<SharedPreferences> preferencesProvider,
      a_2<Context> contextProvider,
      a_2<CurrentTimeProvider> networkProvider,
      a_2<ContentRepository> alarmProvider,
      a_2<AssetFileManager> helperProvider,
      a_2<WorkInfoRefresher> dataProvider) {
    return new ItineraryObservablesFactory(
        itineraryProvider,
        walletProvider,
        segmentProvider,
        tripProvider,
        bookingProvider,
        noteProvider,
        photoProvider,
        routeProvider,
        mapProvider,
        calendarProvider,
        holderProvider,
        trackerProvider,
        databaseProvider,
        settingsProvider,
        clockProvider,
        schedulerProvider,
        serviceProvider,
        preferencesProvider,
        contextProvider,
        networkProvider,
        alarmProvider,
        helperProvider,
        dataProvider);
  }

  /**
   * Order must match the ItineraryObservables constructor; parameter names such as routeProcessor
   * and routeManager do not reflect their types.
   */
  public static ItineraryObservables newInstance(
      ServiceStarter itineraryUseCases,
      NotificationScheduler pushRepository,
      InspirationManager pinRepository,
      FlightRepository routeProcessor,
      ItineraryClientsRepository routeManager,
      DailyRepository routeRequestProcessor,
      DataRepository dataRepository,
      AssetRepository mapPoiRepository,
      ItineraryPoiSynchronizer mapPoiFetchManager,
      NotificationSync calendarHelper,
      ItineraryHolder journal,
      DownloadTaskManager tracker,
      GalsatiaDatabase database,
      GalsatiaApi client,
      MapStorePaths clock,
      LastLoggedRefStore prefs,
      ReferenceHistoryService service,
      SharedPreferences preferences,
      Context context,
      CurrentTimeProvider networkConnectivity,
      ContentRepository alarmScheduler,
      AssetFileManager fileHelper,
      WorkInfoRefresher dataSource) {
    return new ItineraryObservables(
        itineraryUseCases,
        pushRepository,
        pinRepository,
        routeProcessor,
        routeManager,
        routeRequestProcessor,
        dataRepository,
        mapPoiRepository,
        mapPoiFetchManager,
        calendarHelper,
        journal,
        tracker,
        database,
        client,
        clock,
        prefs,
        service,
        preferences,
        context,
        networkConnectivity,
        alarmScheduler,
        fileHelper,
        dataSource);
  }
}
