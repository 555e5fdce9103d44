/*
 * Builds a WeatherRepository from a Gson instance and a GalsatiaDatabase. get() resolves the Gson
 * provider first, then the database provider, and newInstance constructs a new WeatherRepository
 * from them each time. newInstance can also be called directly when both objects are already at
 * hand.
 */
package app.itinerary3;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

public final class GsonDatabaseFactory implements Factory<WeatherRepository> {
  public final Provider<Gson> gsonProvider;

  public final Provider<GalsatiaDatabase> databaseProvider;

  public GsonDatabaseFactory(
      Provider<Gson> gsonProvider, Provider<GalsatiaDatabase> databaseProvider) {
    this.gsonProvider = gsonProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WeatherRepository get() {
    return newInstance(gsonProvider.get(), databaseProvider.get());
  }

  public static GsonDatabaseFactory create(
      Provider<Gson> gsonProvider, Provider<GalsatiaDatabase> databaseProvider) {
    return new GsonDatabaseFactory(gsonProvider, databaseProvider);
  }

  public static WeatherRepository newInstance(Gson gson, GalsatiaDatabase database) {
    return new WeatherRepository(gson, database);
  }
}
