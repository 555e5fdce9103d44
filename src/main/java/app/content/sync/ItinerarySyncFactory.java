/*
 * Creates ItineraryLoader instances for Dagger from six providers: a LastLoggedRefStore, the
 * ItineraryHolder, a LocalBroadcastManager, the GalsatiaDatabase, an ItineraryMapper and
 * ItineraryObservables. The providers stay unresolved until get runs. get takes one instance from
 * each provider and builds the loader through the static provide, so each get call gives a new
 * ItineraryLoader.
 */
package app.content.sync;

import ui.background.LastLoggedRefStore;

import app.database.migrations.ItineraryMapper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder;
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables;

public final class ItinerarySyncFactory implements Factory<ItineraryLoader> {
  public final Provider<LastLoggedRefStore> tripRepository;

  public final Provider<ItineraryHolder> holder;

  /**
   * The field named clock supplies the AndroidX LocalBroadcastManager, which reaches the loader as
   * its third argument.
   */
  public final Provider<LocalBroadcastManager> clock;

  public final Provider<GalsatiaDatabase> database;

  /**
   * ItineraryMapper comes from the database migrations package and is passed through unchanged as
   * the fifth argument.
   */
  public final Provider<ItineraryMapper> itineraryMapper;

  public final Provider<ItineraryObservables> observables;

  public ItinerarySyncFactory(Provider<LastLoggedRefStore> tripRepository,
      Provider<ItineraryHolder> holder, Provider<LocalBroadcastManager> clock,
      Provider<GalsatiaDatabase> database, Provider<ItineraryMapper> itineraryMapper,
      Provider<ItineraryObservables> observables) {
    this.tripRepository = tripRepository;
    this.holder = holder;
    this.clock = clock;
    this.database = database;
    this.itineraryMapper = itineraryMapper;
    this.observables = observables;
  }

  @Override
  public ItineraryLoader get() {
    // Provider calls run from left to right. A failure in one leaves the later providers
    // unrequested and no loader is created.
    return provide(tripRepository.get(), holder.get(), clock.get(), database.get(), itineraryMapper.get(), observables.get());
  }

  public static ItinerarySyncFactory create(Provider<LastLoggedRefStore> tripRepository,
      Provider<ItineraryHolder> holder, Provider<LocalBroadcastManager> clock,
      Provider<GalsatiaDatabase> database, Provider<ItineraryMapper> itineraryMapper,
      Provider<ItineraryObservables> observables) {
    // Only wraps the providers in a new factory; no dependency is resolved here.
    return new ItinerarySyncFactory(tripRepository, holder, clock, database, itineraryMapper, observables);
  }

  /**
   * Order here must match ItineraryLoader's constructor; ItineraryHolder and GalsatiaDatabase are
   * separate types, so a swap there would not compile.
   */
  public static ItineraryLoader provide(LastLoggedRefStore tripRepository, ItineraryHolder holder,
      LocalBroadcastManager clock, GalsatiaDatabase database, ItineraryMapper itineraryMapper,
      ItineraryObservables observables) {
    return new ItineraryLoader(tripRepository, holder, clock, database, itineraryMapper, observables);
  }
}
