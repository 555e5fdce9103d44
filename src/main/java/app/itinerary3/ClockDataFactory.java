/*
 * Builds an AssetFileManager from a GalsatiaDatabase, a MapStorePaths and an OkHttpClient, each
 * taken from its own Provider. The factory only holds the providers and resolves nothing until
 * get(). get() asks each provider once, left to right, and passes the results to newInstance, so
 * every get() call constructs a fresh AssetFileManager.
 */
package app.itinerary3;

import app.storage.MapStorePaths;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

public final class ClockDataFactory implements Factory<AssetFileManager> {
  public final Provider<GalsatiaDatabase> databaseProvider;

  public final Provider<MapStorePaths> clockProvider;

  public final Provider<OkHttpClient> locationProvider;

  public ClockDataFactory(
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<MapStorePaths> clockProvider,
      Provider<OkHttpClient> locationProvider) {
    this.databaseProvider = databaseProvider;
    this.clockProvider = clockProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public AssetFileManager get() {
    // Argument order must match the AssetFileManager constructor: the database first, then the
    // MapStorePaths, then the OkHttpClient.
    return newInstance(
        databaseProvider.get(), clockProvider.get(), locationProvider.get());
  }

  public static ClockDataFactory create(
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<MapStorePaths> clockProvider,
      Provider<OkHttpClient> locationProvider) {
    return new ClockDataFactory(databaseProvider, clockProvider, locationProvider);
  }

  public static AssetFileManager newInstance(
      GalsatiaDatabase database, MapStorePaths clock, OkHttpClient location) {
    return new AssetFileManager(database, clock, location);
  }
}
