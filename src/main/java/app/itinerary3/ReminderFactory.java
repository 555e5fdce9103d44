package app.itinerary3;

import android.content.Context;

import app.itinerary4.CurrentTimeProvider;

import app.storage.MapStorePaths;

import rc.c_2;

import ud.a_2;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

/**
 * Builds an inspiration manager on each get call; field names do not match the types they supply.
 */
public final class ReminderFactory implements c_2<InspirationManager> {
  public final a_2<Context> contextProvider;

  public final a_2<GalsatiaDatabase> databaseProvider;

  /**
   * Supplies the map store paths.
   */
  public final a_2<MapStorePaths> clockProvider;

  /**
   * Supplies the current time provider.
   */
  public final a_2<CurrentTimeProvider> networkProvider;

  public final a_2<AssetFileManager> helperProvider;

  public ReminderFactory(
      a_2<Context> contextProvider,
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<MapStorePaths> clockProvider,
      a_2<CurrentTimeProvider> networkProvider,
      a_2<AssetFileManager> helperProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.clockProvider = clockProvider;
    this.networkProvider = networkProvider;
    this.helperProvider = helperProvider;
  }

  /**
   * Each call reads all five providers and returns a new instance.
   */
  @Override
  public InspirationManager get() {
    return newInstance(
        contextProvider.get(),
        databaseProvider.get(),
        clockProvider.get(),
        networkProvider.get(),
        helperProvider.get());
  }

  public static ReminderFactory create(
      a_2<Context> contextProvider,
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<MapStorePaths> clockProvider,
      a_2<CurrentTimeProvider> networkProvider,
      a_2<AssetFileManager> helperProvider) {
    return new ReminderFactory(
        contextProvider,
        databaseProvider,
        clockProvider,
        networkProvider,
        helperProvider);
  }

  /**
   * Order must match the InspirationManager constructor; the clock and locationManager parameters
   * carry the paths and time provider types.
   */
  public static InspirationManager newInstance(
      Context context,
      GalsatiaDatabase database,
      MapStorePaths clock,
      CurrentTimeProvider locationManager,
      AssetFileManager fileManager) {
    return new InspirationManager(context, database, clock, locationManager, fileManager);
  }
}
