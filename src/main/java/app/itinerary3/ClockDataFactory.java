package app.itinerary3;

import app.storage.MapStorePaths;

import itinerary.ItineraryRepository;

import rc.c_2;

import ud.a_2;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

/**
 * Builds an asset file manager from the database, store paths and itinerary repository on each get
 * call.
 */
public final class ClockDataFactory implements c_2<AssetFileManager> {
  public final a_2<GalsatiaDatabase> databaseProvider;

  public final a_2<MapStorePaths> clockProvider;

  public final a_2<ItineraryRepository> locationProvider;

  public ClockDataFactory(
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<MapStorePaths> clockProvider,
      a_2<ItineraryRepository> locationProvider) {
    this.databaseProvider = databaseProvider;
    this.clockProvider = clockProvider;
    this.locationProvider = locationProvider;
  }

  /**
   * Every call creates a new instance; no caching happens here.
   */
  @Override
  public AssetFileManager get() {
    return newInstance(
        databaseProvider.get(), clockProvider.get(), locationProvider.get());
  }

  public static ClockDataFactory create(
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<MapStorePaths> clockProvider,
      a_2<ItineraryRepository> locationProvider) {
    return new ClockDataFactory(databaseProvider, clockProvider, locationProvider);
  }

  /**
   * Order must match the AssetFileManager constructor; the clock and location parameters take
   * paths and repository types.
   */
  public static AssetFileManager newInstance(
      GalsatiaDatabase database, MapStorePaths clock, ItineraryRepository location) {
    return new AssetFileManager(database, clock, location);
  }
}
