/*
 * Produces ItineraryRepository2 objects for Dagger from ten dependencies. Among them are the
 * database, an ItineraryApi, ItineraryObservables, the itinerary holder, a NotificationScheduler,
 * an Android Context and a Gson instance. create and the constructor only keep the providers. get
 * resolves all ten and forwards them to the static provide, which calls the ItineraryRepository2
 * constructor and so returns a new object each time.
 */
package app.content.sync;

import android.content.Context;

import com.google.gson.Gson;

import app.network.ItineraryApi;
import app.notifications.NotificationScheduler;
import app.push.FcmRegistrar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ui.background.LastLoggedRefStore;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder;
import galsatia.pgs.com.galsatia.components.services.ReferenceHistoryService;
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables;

public final class ItineraryStoreFactory implements Factory<ItineraryRepository2> {
  public final Provider<GalsatiaDatabase> database;

  public final Provider<ItineraryApi> bookingCache;

  public final Provider<ItineraryObservables> observables;

  public final Provider<ItineraryHolder> holder;

  public final Provider<LastLoggedRefStore> tripRepository;

  public final Provider<ReferenceHistoryService> referenceHistoryService;

  public final Provider<NotificationScheduler> itineraryCache;

  public final Provider<FcmRegistrar> historyStore;

  /**
   * The Context and Gson providers supply Android and Gson library objects rather than app
   * classes. Their bindings must exist in the Dagger graph that uses this factory for get to
   * succeed.
   */
  public final Provider<Context> context;

  public final Provider<Gson> gson;

  public ItineraryStoreFactory(Provider<GalsatiaDatabase> database,
      Provider<ItineraryApi> bookingCache, Provider<ItineraryObservables> observables,
      Provider<ItineraryHolder> holder, Provider<LastLoggedRefStore> tripRepository,
      Provider<ReferenceHistoryService> referenceHistoryService,
      Provider<NotificationScheduler> itineraryCache, Provider<FcmRegistrar> historyStore,
      Provider<Context> context, Provider<Gson> gson) {
    this.database = database;
    this.bookingCache = bookingCache;
    this.observables = observables;
    this.holder = holder;
    this.tripRepository = tripRepository;
    this.referenceHistoryService = referenceHistoryService;
    this.itineraryCache = itineraryCache;
    this.historyStore = historyStore;
    this.context = context;
    this.gson = gson;
  }

  @Override
  public ItineraryRepository2 get() {
    // Calls each provider once, from left to right, in provide's parameter order. An exception
    // from any provider stops the chain, and no ItineraryRepository2 is built.
    return provide(database.get(), bookingCache.get(), observables.get(), holder.get(), tripRepository.get(), referenceHistoryService.get(), itineraryCache.get(), historyStore.get(), context.get(), gson.get());
  }

  /**
   * Wraps the ten providers without resolving any of them, so creating the factory triggers
   * nothing in the dependencies themselves.
   */
  public static ItineraryStoreFactory create(Provider<GalsatiaDatabase> database,
      Provider<ItineraryApi> bookingCache, Provider<ItineraryObservables> observables,
      Provider<ItineraryHolder> holder, Provider<LastLoggedRefStore> tripRepository,
      Provider<ReferenceHistoryService> referenceHistoryService,
      Provider<NotificationScheduler> itineraryCache, Provider<FcmRegistrar> historyStore,
      Provider<Context> context, Provider<Gson> gson) {
    return new ItineraryStoreFactory(database, bookingCache, observables, holder, tripRepository, referenceHistoryService, itineraryCache, historyStore, context, gson);
  }

  /**
   * This is static so an ItineraryRepository2 can be built directly from instances, without
   * providers. The ten arguments go to the constructor in the order received.
   */
  public static ItineraryRepository2 provide(GalsatiaDatabase database, ItineraryApi bookingCache,
      ItineraryObservables observables, ItineraryHolder holder,
      LastLoggedRefStore tripRepository, ReferenceHistoryService referenceHistoryService,
      NotificationScheduler itineraryCache, FcmRegistrar historyStore, Context context,
      Gson gson) {
    return new ItineraryRepository2(database, bookingCache, observables, holder, tripRepository, referenceHistoryService, itineraryCache, historyStore, context, gson);
  }
}
