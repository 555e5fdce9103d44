/*
 * Supplies ItineraryDetailViewModel instances to Dagger from five providers: a SchedulerProvider,
 * a ContentRepository, the ItineraryHolder, a ServiceStarter and a LocalBroadcastManager. create
 * and the constructor only store the providers. get resolves them and the static provide
 * constructs the view model, so each get call returns a new one.
 */
package app.directory;

import app.content.sync.ContentRepository;

import services.ServiceStarter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder;

public final class TripFactory implements Factory<ItineraryDetailViewModel> {
  public final Provider<SchedulerProvider> tripRepository;

  public final Provider<ContentRepository> tripDataSource;

  public final Provider<ItineraryHolder> holder;

  /**
   * The field placeRepository supplies the ServiceStarter, which is passed to the view model as
   * its fourth argument.
   */
  public final Provider<ServiceStarter> placeRepository;

  public final Provider<LocalBroadcastManager> clock;

  public TripFactory(Provider<SchedulerProvider> tripRepository,
      Provider<ContentRepository> tripDataSource, Provider<ItineraryHolder> holder,
      Provider<ServiceStarter> placeRepository, Provider<LocalBroadcastManager> clock) {
    this.tripRepository = tripRepository;
    this.tripDataSource = tripDataSource;
    this.holder = holder;
    this.placeRepository = placeRepository;
    this.clock = clock;
  }

  @Override
  public ItineraryDetailViewModel get() {
    // Providers are resolved from left to right. If one throws, none after it is called and no
    // view model is built.
    return provide(tripRepository.get(), tripDataSource.get(), holder.get(), placeRepository.get(), clock.get());
  }

  public static TripFactory create(Provider<SchedulerProvider> tripRepository,
      Provider<ContentRepository> tripDataSource, Provider<ItineraryHolder> holder,
      Provider<ServiceStarter> placeRepository, Provider<LocalBroadcastManager> clock) {
    return new TripFactory(tripRepository, tripDataSource, holder, placeRepository, clock);
  }

  public static ItineraryDetailViewModel provide(SchedulerProvider schedulerProvider,
      ContentRepository tripDataSource, ItineraryHolder holder, ServiceStarter serviceStarter,
      LocalBroadcastManager clock) {
    // Can also be called directly with ready instances, without any providers.
    return new ItineraryDetailViewModel(schedulerProvider, tripDataSource, holder, serviceStarter, clock);
  }
}
