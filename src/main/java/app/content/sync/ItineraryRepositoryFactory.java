/*
 * Supplies ItineraryRepository instances to Dagger from sixteen providers, covering the database,
 * the itinerary holder, several preference stores, two network APIs, time and day helpers and
 * other services. The constructor or create sets the providers once in public final fields, and
 * none of them is touched until get runs. get pulls one instance from each provider and passes
 * them to the static provide. provide's only step is the ItineraryRepository constructor, so each
 * get call builds a fresh repository.
 */
package app.content.sync;

import android.content.SharedPreferences;

import app.itinerary3.InspirationObservables;
import app.itinerary4.CurrentTimeProvider;
import app.itinerary4.ItineraryCarouselLoader;
import app.itinerary4.ItineraryDayCalculator;
import app.network.MessagesApi;
import app.network.GalsatiaApi;
import app.prefs.AppPreferences;
import app.prefs.MapPreferences;
import app.push.FcmRegistrar;
import app.storage.MapStorePaths;
import app.util.AppIdentity;

import dagger.internal.Factory;

import javax.inject.Provider;

import ui.background.LastLoggedRefStore;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder;
import galsatia.pgs.com.galsatia.components.services.ReferenceHistoryService;

public final class ItineraryRepositoryFactory implements Factory<ItineraryRepository> {
  /**
   * Each field holds the provider for one ItineraryRepository argument, in the same order as
   * provide's parameters. Match a field to its argument by its Provider type rather than by its
   * name.
   */
  public final Provider<GalsatiaDatabase> database;

  public final Provider<ItineraryHolder> holder;

  public final Provider<LastLoggedRefStore> tripRepository;

  public final Provider<FcmRegistrar> historyStore;

  public final Provider<MapPreferences> settingsStore;

  /**
   * The Android SharedPreferences provider sits between the app's two preference types,
   * MapPreferences and AppPreferences. All three reach the repository as separate arguments.
   */
  public final Provider<SharedPreferences> preferences;

  public final Provider<AppPreferences> cacheStore;

  public final Provider<MapStorePaths> dataSource;

  public final Provider<MessagesApi> bookingStore;

  public final Provider<GalsatiaApi> bookingRepository;

  public final Provider<AppIdentity> trackingService;

  public final Provider<CurrentTimeProvider> routeRepository;

  public final Provider<ReferenceHistoryService> referenceHistoryService;

  public final Provider<ItineraryCarouselLoader> syncManager;

  public final Provider<InspirationObservables> notificationManager;

  public final Provider<ItineraryDayCalculator> bookmarkStore;

  /**
   * Stores the providers without calling them, so building the factory never creates any
   * dependency. The sixteen parameters follow the same order as the fields, create and provide.
   */
  public ItineraryRepositoryFactory(
      Provider<GalsatiaDatabase> database,
      Provider<ItineraryHolder> holder,
      Provider<LastLoggedRefStore> tripRepository,
      Provider<FcmRegistrar> historyStore,
      Provider<MapPreferences> settingsStore,
      Provider<SharedPreferences> preferences,
      Provider<AppPreferences> cacheStore,
      Provider<MapStorePaths> dataSource,
      Provider<MessagesApi> bookingStore,
      Provider<GalsatiaApi> bookingRepository,
      Provider<AppIdentity> trackingService,
      Provider<CurrentTimeProvider> routeRepository,
      Provider<ReferenceHistoryService> referenceHistoryService,
      Provider<ItineraryCarouselLoader> syncManager,
      Provider<InspirationObservables> notificationManager,
      Provider<ItineraryDayCalculator> bookmarkStore) {
    this.database = database;
    this.holder = holder;
    this.tripRepository = tripRepository;
    this.historyStore = historyStore;
    this.settingsStore = settingsStore;
    this.preferences = preferences;
    this.cacheStore = cacheStore;
    this.dataSource = dataSource;
    this.bookingStore = bookingStore;
    this.bookingRepository = bookingRepository;
    this.trackingService = trackingService;
    this.routeRepository = routeRepository;
    this.referenceHistoryService = referenceHistoryService;
    this.syncManager = syncManager;
    this.notificationManager = notificationManager;
    this.bookmarkStore = bookmarkStore;
  }

  @Override
  public ItineraryRepository get() {
    // Resolves all sixteen providers from left to right, in the order of provide's parameters. If
    // any provider throws, the ones after it are not called and no repository is built. To add a
    // dependency, add it at the same position in the fields, the constructor, create, this call
    // and provide.
    return provide(database.get(), holder.get(), tripRepository.get(), historyStore.get(), settingsStore.get(), preferences.get(), cacheStore.get(), dataSource.get(), bookingStore.get(), bookingRepository.get(), trackingService.get(), routeRepository.get(), referenceHistoryService.get(), syncManager.get(), notificationManager.get(), bookmarkStore.get());
  }

  /**
   * This static entry point only wraps the given providers in a new factory and checks nothing. A
   * null provider therefore fails only later, when get calls it.
   */
  public static ItineraryRepositoryFactory create(
      Provider<GalsatiaDatabase> database,
      Provider<ItineraryHolder> holder,
      Provider<LastLoggedRefStore> tripRepository,
      Provider<FcmRegistrar> historyStore,
      Provider<MapPreferences> settingsStore,
      Provider<SharedPreferences> preferences,
      Provider<AppPreferences> cacheStore,
      Provider<MapStorePaths> dataSource,
      Provider<MessagesApi> bookingStore,
      Provider<GalsatiaApi> bookingRepository,
      Provider<AppIdentity> trackingService,
      Provider<CurrentTimeProvider> routeRepository,
      Provider<ReferenceHistoryService> referenceHistoryService,
      Provider<ItineraryCarouselLoader> syncManager,
      Provider<InspirationObservables> notificationManager,
      Provider<ItineraryDayCalculator> bookmarkStore) {
    return new ItineraryRepositoryFactory(database, holder, tripRepository, historyStore, settingsStore, preferences, cacheStore, dataSource, bookingStore, bookingRepository, trackingService, routeRepository, referenceHistoryService, syncManager, notificationManager, bookmarkStore);
  }

  /**
   * Builds the repository from instances that are already resolved, so other code can create one
   * without providers. Each call returns a new ItineraryRepository.
   */
  public static ItineraryRepository provide(GalsatiaDatabase database,
      ItineraryHolder holder, LastLoggedRefStore lastLoggedRefStore, FcmRegistrar fcmRegistrar,
      MapPreferences mapPreferences, SharedPreferences preferences, AppPreferences appPreferences,
      MapStorePaths mapStorePaths, MessagesApi messagesApi, GalsatiaApi galsatiaApi,
      AppIdentity appIdentity, CurrentTimeProvider currentTimeProvider,
      ReferenceHistoryService referenceHistoryService, ItineraryCarouselLoader itineraryCarouselLoader,
      InspirationObservables inspirationManager, ItineraryDayCalculator itineraryDayCalculator) {
    return new ItineraryRepository(database, holder, lastLoggedRefStore, fcmRegistrar, mapPreferences, preferences, appPreferences, mapStorePaths, messagesApi, galsatiaApi, appIdentity, currentTimeProvider, referenceHistoryService, itineraryCarouselLoader, inspirationManager, itineraryDayCalculator);
  }
}
