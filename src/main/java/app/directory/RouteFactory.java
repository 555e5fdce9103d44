/*
 * Builds a DirectoryViewModel for Dagger from a SchedulerProvider, an ItineraryRepository and a
 * ContentRepository. The three providers are resolved only when get is called, then passed through
 * the static provide to the view model constructor.
 */
package app.directory;

import app.content.sync.ContentRepository;
import app.content.sync.ItineraryRepository;

import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteFactory implements Factory<DirectoryViewModel> {
  /**
   * The field tripRepository holds the SchedulerProvider provider, which becomes the first
   * constructor argument.
   */
  public final Provider<SchedulerProvider> tripRepository;

  public final Provider<ItineraryRepository> itineraryRepository;

  public final Provider<ContentRepository> tripDataSource;

  public RouteFactory(Provider<SchedulerProvider> tripRepository,
      Provider<ItineraryRepository> itineraryRepository,
      Provider<ContentRepository> tripDataSource) {
    this.tripRepository = tripRepository;
    this.itineraryRepository = itineraryRepository;
    this.tripDataSource = tripDataSource;
  }

  @Override
  public DirectoryViewModel get() {
    // Each get call resolves the providers in order and returns a new view model.
    return provide(tripRepository.get(), itineraryRepository.get(), tripDataSource.get());
  }

  public static RouteFactory create(Provider<SchedulerProvider> tripRepository,
      Provider<ItineraryRepository> itineraryRepository,
      Provider<ContentRepository> tripDataSource) {
    return new RouteFactory(tripRepository, itineraryRepository, tripDataSource);
  }

  public static DirectoryViewModel provide(SchedulerProvider schedulerProvider,
      ItineraryRepository itineraryRepository, ContentRepository tripDataSource) {
    return new DirectoryViewModel(schedulerProvider, itineraryRepository, tripDataSource);
  }
}
