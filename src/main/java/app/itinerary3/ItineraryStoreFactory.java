package app.itinerary3;

import app.network.GalsatiaApi;

import rc.c_2;

import ud.a_2;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

/**
 * Builds the itinerary clients repository from the database and the API client on each get call.
 */
public final class ItineraryStoreFactory implements c_2<ItineraryClientsRepository> {
  public final a_2<GalsatiaDatabase> databaseProvider;

  /**
   * Supplies the network API client despite the field's name.
   */
  public final a_2<GalsatiaApi> settingsProvider;

  public ItineraryStoreFactory(
      a_2<GalsatiaDatabase> databaseProvider, a_2<GalsatiaApi> settingsProvider) {
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ItineraryClientsRepository get() {
    return newInstance(databaseProvider.get(), settingsProvider.get());
  }

  public static ItineraryStoreFactory create(
      a_2<GalsatiaDatabase> databaseProvider, a_2<GalsatiaApi> settingsProvider) {
    return new ItineraryStoreFactory(databaseProvider, settingsProvider);
  }

  /**
   * Order must match the constructor: database first, then the API client.
   */
  public static ItineraryClientsRepository newInstance(
      GalsatiaDatabase database, GalsatiaApi client) {
    return new ItineraryClientsRepository(database, client);
  }
}
