package app.itinerary3;

import app.notifications.NotificationScheduler;

import downloads.DownloadTaskManager;

import rc.c_2;

import ud.a_2;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

/**
 * Builds a flight repository on each get call; the field names do not match the types they supply.
 */
public final class ItineraryRepositoryFactory implements c_2<FlightRepository> {
  /**
   * Supplies the notification scheduler, not a repository.
   */
  public final a_2<NotificationScheduler> repositoryProvider;

  public final a_2<GalsatiaDatabase> databaseProvider;

  public final a_2<DownloadTaskManager> trackerProvider;

  public final a_2<AssetFileManager> helperProvider;

  public ItineraryRepositoryFactory(
      a_2<NotificationScheduler> repositoryProvider,
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<DownloadTaskManager> trackerProvider,
      a_2<AssetFileManager> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.databaseProvider = databaseProvider;
    this.trackerProvider = trackerProvider;
    this.helperProvider = helperProvider;
  }

  /**
   * Each call reads all four providers and returns a new instance.
   */
  @Override
  public FlightRepository get() {
    return newInstance(
        repositoryProvider.get(),
        databaseProvider.get(),
        trackerProvider.get(),
        helperProvider.get());
  }

  public static ItineraryRepositoryFactory create(
      a_2<NotificationScheduler> repositoryProvider,
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<DownloadTaskManager> trackerProvider,
      a_2<AssetFileManager> helperProvider) {
    return new ItineraryRepositoryFactory(
        repositoryProvider, databaseProvider, trackerProvider, helperProvider);
  }

  /**
   * Parameter order must match the FlightRepository constructor: scheduler, database, download
   * manager, file manager.
   */
  public static FlightRepository newInstance(
      NotificationScheduler repository,
      GalsatiaDatabase database,
      DownloadTaskManager tracker,
      AssetFileManager helper) {
    return new FlightRepository(repository, database, tracker, helper);
  }
}
