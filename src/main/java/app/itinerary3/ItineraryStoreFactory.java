/*
 * Builds an ItineraryClientsRepository from a GalsatiaDatabase and a GalsatiaApi. get() resolves
 * the database provider before the API provider, and newInstance constructs a new repository from
 * them on each call.
 */
package app.itinerary3;

import app.network.GalsatiaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

public final class ItineraryStoreFactory implements Factory<ItineraryClientsRepository> {
  public final Provider<GalsatiaDatabase> databaseProvider;

  /**
   * Supplies the GalsatiaApi, which newInstance receives as client despite the field name.
   */
  public final Provider<GalsatiaApi> settingsProvider;

  public ItineraryStoreFactory(
      Provider<GalsatiaDatabase> databaseProvider, Provider<GalsatiaApi> settingsProvider) {
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ItineraryClientsRepository get() {
    return newInstance(databaseProvider.get(), settingsProvider.get());
  }

  public static ItineraryStoreFactory create(
      Provider<GalsatiaDatabase> databaseProvider, Provider<GalsatiaApi> settingsProvider) {
    return new ItineraryStoreFactory(databaseProvider, settingsProvider);
  }

  public static ItineraryClientsRepository newInstance(
      GalsatiaDatabase database, GalsatiaApi client) {
    return new ItineraryClientsRepository(database, client);
  }
}
