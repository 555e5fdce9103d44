/*
 * Builds a DirectoryListViewModel for Dagger from a SchedulerProvider, a ContentRepository and an
 * ItineraryRepository. get resolves the three providers, and the static provide passes them to the
 * view model constructor, yielding a new instance per call.
 */
package app.directory;

import app.content.sync.ItineraryRepository;
import app.content.sync.ContentRepository;

import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<DirectoryListViewModel> {
  public final Provider<SchedulerProvider> tripRepository;

  public final Provider<ContentRepository> tripDataSource;

  public final Provider<ItineraryRepository> itineraryRepository;

  /**
   * The parameter order here is scheduler, ContentRepository, then ItineraryRepository, which
   * reverses the last two compared with RouteFactory. This order must stay aligned through create,
   * get and provide.
   */
  public SessionFactory(Provider<SchedulerProvider> tripRepository,
      Provider<ContentRepository> tripDataSource,
      Provider<ItineraryRepository> itineraryRepository) {
    this.tripRepository = tripRepository;
    this.tripDataSource = tripDataSource;
    this.itineraryRepository = itineraryRepository;
  }

  @Override
  public DirectoryListViewModel get() {
    return provide(tripRepository.get(), tripDataSource.get(), itineraryRepository.get());
  }

  public static SessionFactory create(Provider<SchedulerProvider> tripRepository,
      Provider<ContentRepository> tripDataSource,
      Provider<ItineraryRepository> itineraryRepository) {
    // Wraps the providers without resolving them.
    return new SessionFactory(tripRepository, tripDataSource, itineraryRepository);
  }

  public static DirectoryListViewModel provide(SchedulerProvider schedulerProvider,
      ContentRepository tripDataSource, ItineraryRepository itineraryRepository) {
    return new DirectoryListViewModel(schedulerProvider, tripDataSource, itineraryRepository);
  }
}
