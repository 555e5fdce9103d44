package app.maps;

import app.content.sync.ItineraryRepository;

import app.util.SchedulerProvider;

import rc.c_2;

import ud.a_2;

/**
 * Builds a new map view model on every get call from its two providers.
 */
public final class ItineraryDataFactory implements c_2<MapViewModel> {
  public final a_2<SchedulerProvider> schedulerProvider;

  /**
   * Despite its name, this provider supplies the itinerary repository.
   */
  public final a_2<ItineraryRepository> settingsProvider;

  public ItineraryDataFactory(
      a_2<SchedulerProvider> schedulerProvider, a_2<ItineraryRepository> settingsProvider) {
    this.schedulerProvider = schedulerProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Each call reads both providers and builds a new instance.
   */
  @Override
  public MapViewModel get() {
    return newInstance(schedulerProvider.get(), settingsProvider.get());
  }

  public static ItineraryDataFactory create(
      a_2<SchedulerProvider> schedulerProvider, a_2<ItineraryRepository> settingsProvider) {
    return new ItineraryDataFactory(schedulerProvider, settingsProvider);
  }

  /**
   * Argument order matches the view model constructor: schedulers first, then the repository.
   */
  public static MapViewModel newInstance(
      SchedulerProvider schedulers, ItineraryRepository settings) {
    return new MapViewModel(schedulers, settings);
  }
}
