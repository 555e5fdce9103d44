/*
 * Builds a MapViewModel from a SchedulerProvider and an app.content.sync ItineraryRepository.
 * get() resolves both providers and newInstance constructs a new MapViewModel each time.
 */
package app.maps;

import app.content.sync.ItineraryRepository;

import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItineraryDataFactory implements Factory<MapViewModel> {
  public final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Supplies the ItineraryRepository, which newInstance receives as settings.
   */
  public final Provider<ItineraryRepository> settingsProvider;

  public ItineraryDataFactory(
      Provider<SchedulerProvider> schedulerProvider, Provider<ItineraryRepository> settingsProvider) {
    this.schedulerProvider = schedulerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MapViewModel get() {
    return newInstance(schedulerProvider.get(), settingsProvider.get());
  }

  public static ItineraryDataFactory create(
      Provider<SchedulerProvider> schedulerProvider, Provider<ItineraryRepository> settingsProvider) {
    return new ItineraryDataFactory(schedulerProvider, settingsProvider);
  }

  /**
   * Callable directly with ready objects, skipping the providers.
   */
  public static MapViewModel newInstance(
      SchedulerProvider schedulers, ItineraryRepository settings) {
    return new MapViewModel(schedulers, settings);
  }
}
