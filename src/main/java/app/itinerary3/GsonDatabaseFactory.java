package app.itinerary3;

import com.google.gson.Gson;

import rc.c_2;

import ud.a_2;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

/**
 * Builds a weather repository from Gson and the database on each get call.
 */
public final class GsonDatabaseFactory implements c_2<WeatherRepository> {
  public final a_2<Gson> gsonProvider;

  public final a_2<GalsatiaDatabase> databaseProvider;

  public GsonDatabaseFactory(
      a_2<Gson> gsonProvider, a_2<GalsatiaDatabase> databaseProvider) {
    this.gsonProvider = gsonProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * No caching happens here; every call creates a new repository.
   */
  @Override
  public WeatherRepository get() {
    return newInstance(gsonProvider.get(), databaseProvider.get());
  }

  public static GsonDatabaseFactory create(
      a_2<Gson> gsonProvider, a_2<GalsatiaDatabase> databaseProvider) {
    return new GsonDatabaseFactory(gsonProvider, databaseProvider);
  }

  /**
   * Order must match the constructor: Gson first, then the database.
   */
  public static WeatherRepository newInstance(Gson gson, GalsatiaDatabase database) {
    return new WeatherRepository(gson, database);
  }
}
