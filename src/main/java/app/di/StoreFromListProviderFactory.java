package app.di;

import java.util.ArrayList;
import app.data.ItineraryRepository;
import app.data.TravelItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds ItineraryRepository from the ArrayList of TravelItem through the module's store method.
 */
public final class StoreFromListProviderFactory implements Factory<ItineraryRepository> {
  public final ApplicationModule module;

  public final Provider<ArrayList<TravelItem>> provider;

  public StoreFromListProviderFactory(ApplicationModule module,
      Provider<ArrayList<TravelItem>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ItineraryRepository get() {
    // The list provider is queried per call; whether it is shared depends on its binding.
    return provideStore(module, provider.get());
  }

  public static StoreFromListProviderFactory create(ApplicationModule module,
      Provider<ArrayList<TravelItem>> provider) {
    return new StoreFromListProviderFactory(module, provider);
  }

  /** Proxies {@link ApplicationModule#store(ArrayList)}. */
  public static ItineraryRepository provideStore(ApplicationModule instance,
      ArrayList<TravelItem> cachedItinerary) {
    // A null repository from store fails here rather than reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.store(cachedItinerary));
  }
}
