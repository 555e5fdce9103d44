/*
 * Builds an InspirationObservables from a Context, a GalsatiaDatabase, a MapStorePaths, a
 * CurrentTimeProvider and an AssetFileManager. The constructor and create only store the
 * providers. get() resolves all five in field order and newInstance passes them positionally to
 * the constructor, producing a new InspirationObservables per call.
 */
package app.itinerary3;

import android.content.Context;

import app.itinerary4.CurrentTimeProvider;

import app.storage.MapStorePaths;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

public final class ReminderFactory implements Factory<InspirationObservables> {
  public final Provider<Context> contextProvider;

  public final Provider<GalsatiaDatabase> databaseProvider;

  /**
   * Supplies the MapStorePaths that newInstance receives as clock.
   */
  public final Provider<MapStorePaths> clockProvider;

  /**
   * Supplies the CurrentTimeProvider that newInstance receives as locationManager.
   */
  public final Provider<CurrentTimeProvider> networkProvider;

  public final Provider<AssetFileManager> helperProvider;

  public ReminderFactory(
      Provider<Context> contextProvider,
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<MapStorePaths> clockProvider,
      Provider<CurrentTimeProvider> networkProvider,
      Provider<AssetFileManager> helperProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.clockProvider = clockProvider;
    this.networkProvider = networkProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public InspirationObservables get() {
    return newInstance(
        contextProvider.get(),
        databaseProvider.get(),
        clockProvider.get(),
        networkProvider.get(),
        helperProvider.get());
  }

  public static ReminderFactory create(
      Provider<Context> contextProvider,
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<MapStorePaths> clockProvider,
      Provider<CurrentTimeProvider> networkProvider,
      Provider<AssetFileManager> helperProvider) {
    return new ReminderFactory(
        contextProvider,
        databaseProvider,
        clockProvider,
        networkProvider,
        helperProvider);
  }

  /**
   * Parameter order must match the InspirationObservables constructor, with the AssetFileManager
   * last as fileManager.
   */
  public static InspirationObservables newInstance(
      Context context,
      GalsatiaDatabase database,
      MapStorePaths clock,
      CurrentTimeProvider locationManager,
      AssetFileManager fileManager) {
    return new InspirationObservables(context, database, clock, locationManager, fileManager);
  }
}
