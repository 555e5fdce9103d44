/*
 * Builds an ItineraryHolder from a SchedulerProvider, SharedPreferences, a DownloadTaskManager and
 * a GalsatiaDatabase, each taken from its own Provider. The constructor and create only store the
 * providers. get() resolves them in field order and newInstance passes them on by position, so
 * each call creates a new ItineraryHolder, the type that ItineraryObservablesFactory and
 * ItineraryPresenterFactory both take.
 */
package ui.background;

import android.content.SharedPreferences;

import app.util.SchedulerProvider;

import itinerary2.DownloadTaskManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder;

public final class ItineraryHolderFactory implements Factory<ItineraryHolder> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<DownloadTaskManager> trackerProvider;

  public final Provider<GalsatiaDatabase> databaseProvider;

  public ItineraryHolderFactory(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<DownloadTaskManager> trackerProvider,
      Provider<GalsatiaDatabase> databaseProvider) {
    this.schedulerProvider = schedulerProvider;
    this.preferencesProvider = preferencesProvider;
    this.trackerProvider = trackerProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ItineraryHolder get() {
    // The order here must follow newInstance: schedulers, preferences, the DownloadTaskManager,
    // then the database.
    return newInstance(
        schedulerProvider.get(),
        preferencesProvider.get(),
        trackerProvider.get(),
        databaseProvider.get());
  }

  public static ItineraryHolderFactory create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<DownloadTaskManager> trackerProvider,
      Provider<GalsatiaDatabase> databaseProvider) {
    return new ItineraryHolderFactory(
        schedulerProvider, preferencesProvider, trackerProvider, databaseProvider);
  }

  /**
   * Usable directly when all four objects exist, skipping the provider lookups.
   */
  public static ItineraryHolder newInstance(
      SchedulerProvider schedulers,
      SharedPreferences preferences,
      DownloadTaskManager downloadTaskManager,
      GalsatiaDatabase database) {
    return new ItineraryHolder(schedulers, preferences, downloadTaskManager, database);
  }
}
