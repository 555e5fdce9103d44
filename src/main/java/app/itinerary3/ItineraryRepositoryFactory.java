/*
 * Builds a FlightRepository from a NotificationScheduler, a GalsatiaDatabase, a
 * DownloadTaskManager and an AssetFileManager. get() resolves the four providers in that order and
 * newInstance hands them to the FlightRepository constructor, so each call yields a new
 * FlightRepository. create sets up the factory the same way the constructor does, without
 * resolving anything.
 */
package app.itinerary3;

import app.notifications.NotificationScheduler;

import itinerary2.DownloadTaskManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

public final class ItineraryRepositoryFactory implements Factory<FlightRepository> {
  /**
   * Supplies a NotificationScheduler, passed to the constructor as its first argument under the
   * name repository.
   */
  public final Provider<NotificationScheduler> repositoryProvider;

  public final Provider<GalsatiaDatabase> databaseProvider;

  public final Provider<DownloadTaskManager> trackerProvider;

  public final Provider<AssetFileManager> helperProvider;

  public ItineraryRepositoryFactory(
      Provider<NotificationScheduler> repositoryProvider,
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<DownloadTaskManager> trackerProvider,
      Provider<AssetFileManager> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.databaseProvider = databaseProvider;
    this.trackerProvider = trackerProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public FlightRepository get() {
    return newInstance(
        repositoryProvider.get(),
        databaseProvider.get(),
        trackerProvider.get(),
        helperProvider.get());
  }

  public static ItineraryRepositoryFactory create(
      Provider<NotificationScheduler> repositoryProvider,
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<DownloadTaskManager> trackerProvider,
      Provider<AssetFileManager> helperProvider) {
    return new ItineraryRepositoryFactory(
        repositoryProvider, databaseProvider, trackerProvider, helperProvider);
  }

  /**
   * Usable directly when the four dependencies already exist, bypassing the providers.
   */
  public static FlightRepository newInstance(
      NotificationScheduler repository,
      GalsatiaDatabase database,
      DownloadTaskManager tracker,
      AssetFileManager helper) {
    return new FlightRepository(repository, database, tracker, helper);
  }
}
