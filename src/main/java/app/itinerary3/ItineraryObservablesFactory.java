/*
 * Assembles an ItineraryObservables from twenty-three dependencies, each held as a separate
 * Provider. Ten of them are types that other factories shown alongside build:
 * InspirationObservables, FlightRepository, ItineraryClientsRepository, JournalObservables,
 * AssetRepository, NotificationSync, ItineraryHolder, LastLoggedRefStore, AssetFileManager and
 * WorkInfoRefresher. Nothing is resolved at construction. get() pulls every provider in the order
 * the fields are declared, and newInstance passes the results to the ItineraryObservables
 * constructor, so each get() builds a new instance.
 */
package app.itinerary3;

import android.content.Context;
import android.content.SharedPreferences;

import app.content.sync.ContentRepository;

import app.itinerary4.CurrentTimeProvider;

import app.network.GalsatiaApi;

import app.notifications.NotificationScheduler;

import app.storage.MapStorePaths;

import itinerary2.DownloadTaskManager;

import dagger.internal.Factory;

import services.ServiceStarter;

import ui.background.LastLoggedRefStore;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder;
import galsatia.pgs.com.galsatia.components.services.ReferenceHistoryService;
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables;

public final class ItineraryObservablesFactory implements Factory<ItineraryObservables> {
  public final Provider<ServiceStarter> itineraryProvider;

  /**
   * Supplies the NotificationScheduler that newInstance receives as pushRepository.
   */
  public final Provider<NotificationScheduler> walletProvider;

  /**
   * Supplies the InspirationObservables that newInstance receives as pinRepository.
   */
  public final Provider<InspirationObservables> segmentProvider;

  public final Provider<FlightRepository> tripProvider;

  public final Provider<ItineraryClientsRepository> bookingProvider;

  public final Provider<DailyRepository> noteProvider;

  /**
   * Supplies the JournalObservables that newInstance receives as dataRepository.
   */
  public final Provider<JournalObservables> photoProvider;

  public final Provider<AssetRepository> routeProvider;

  public final Provider<ItineraryPoiSynchronizer> mapProvider;

  public final Provider<NotificationSync> calendarProvider;

  public final Provider<ItineraryHolder> holderProvider;

  public final Provider<DownloadTaskManager> trackerProvider;

  public final Provider<GalsatiaDatabase> databaseProvider;

  /**
   * Supplies the GalsatiaApi that newInstance receives as client.
   */
  public final Provider<GalsatiaApi> settingsProvider;

  public final Provider<MapStorePaths> clockProvider;

  /**
   * Supplies the LastLoggedRefStore that newInstance receives as prefs.
   */
  public final Provider<LastLoggedRefStore> schedulerProvider;

  public final Provider<ReferenceHistoryService> serviceProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<Context> contextProvider;

  /**
   * Supplies the CurrentTimeProvider that newInstance receives as networkConnectivity.
   */
  public final Provider<CurrentTimeProvider> networkProvider;

  /**
   * Supplies the ContentRepository that newInstance receives as alarmScheduler.
   */
  public final Provider<ContentRepository> alarmProvider;

  public final Provider<AssetFileManager> helperProvider;

  /**
   * Supplies the WorkInfoRefresher that newInstance receives as dataSource, the last constructor
   * argument.
   */
  public final Provider<WorkInfoRefresher> dataProvider;

  /**
   * Stores the providers without calling any of them, so building the factory resolves nothing and
   * get() is the only place a dependency is requested.
   */
  public ItineraryObservablesFactory(
      Provider<ServiceStarter> itineraryProvider,
      Provider<NotificationScheduler> walletProvider,
      Provider<InspirationObservables> segmentProvider,
      Provider<FlightRepository> tripProvider,
      Provider<ItineraryClientsRepository> bookingProvider,
      Provider<DailyRepository> noteProvider,
      Provider<JournalObservables> photoProvider,
      Provider<AssetRepository> routeProvider,
      Provider<ItineraryPoiSynchronizer> mapProvider,
      Provider<NotificationSync> calendarProvider,
      Provider<ItineraryHolder> holderProvider,
      Provider<DownloadTaskManager> trackerProvider,
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<GalsatiaApi> settingsProvider,
      Provider<MapStorePaths> clockProvider,
      Provider<LastLoggedRefStore> schedulerProvider,
      Provider<ReferenceHistoryService> serviceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Context> contextProvider,
      Provider<CurrentTimeProvider> networkProvider,
      Provider<ContentRepository> alarmProvider,
      Provider<AssetFileManager> helperProvider,
      Provider<WorkInfoRefresher> dataProvider) {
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

  @Override
  public ItineraryObservables get() {
    // Java evaluates arguments left to right, so the providers are asked in exactly this order.
    // The list must follow newInstance's parameter order position by position.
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

  /**
   * Same wiring as the constructor, exposed statically. The arguments are passed through by
   * position, so this list must keep the constructor's order.
   */
  public static ItineraryObservablesFactory create(
      Provider<ServiceStarter> itineraryProvider,
      Provider<NotificationScheduler> walletProvider,
      Provider<InspirationObservables> segmentProvider,
      Provider<FlightRepository> tripProvider,
      Provider<ItineraryClientsRepository> bookingProvider,
      Provider<DailyRepository> noteProvider,
      Provider<JournalObservables> photoProvider,
      Provider<AssetRepository> routeProvider,
      Provider<ItineraryPoiSynchronizer> mapProvider,
      Provider<NotificationSync> calendarProvider,
      Provider<ItineraryHolder> holderProvider,
      Provider<DownloadTaskManager> trackerProvider,
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<GalsatiaApi> settingsProvider,
      Provider<MapStorePaths> clockProvider,
      Provider<LastLoggedRefStore> schedulerProvider,
      Provider<ReferenceHistoryService> serviceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Context> contextProvider,
      Provider<CurrentTimeProvider> networkProvider,
      Provider<ContentRepository> alarmProvider,
      Provider<AssetFileManager> helperProvider,
      Provider<WorkInfoRefresher> dataProvider) {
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
   * Parameter names follow the ItineraryObservables constructor, not the field names. For example,
   * tripProvider's FlightRepository arrives as routeProcessor and bookingProvider's
   * ItineraryClientsRepository as routeManager.
   */
  public static ItineraryObservables newInstance(
      ServiceStarter itineraryUseCases,
      NotificationScheduler pushRepository,
      InspirationObservables pinRepository,
      FlightRepository routeProcessor,
      ItineraryClientsRepository routeManager,
      DailyRepository routeRequestProcessor,
      JournalObservables dataRepository,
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
    // Arguments are forwarded in the positions they were received, with no checks, so whatever a
    // provider returned reaches the constructor unchanged.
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
