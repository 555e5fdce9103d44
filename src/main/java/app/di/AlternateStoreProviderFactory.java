package app.di;

import java.util.ArrayList;
import app.data.ItineraryRepository;
import app.data.TravelItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds a second ItineraryRepository via alternateStore, separate from the store binding built
 * from a list.
 */
public final class AlternateStoreProviderFactory implements Factory<ItineraryRepository> {
  public final ApplicationModule module;

  public final Provider<ArrayList<TravelItem>> provider;

  public AlternateStoreProviderFactory(ApplicationModule module,
      Provider<ArrayList<TravelItem>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ItineraryRepository get() {
    // The alternate list is resolved per call; no repository is cached in this factory.
    return provideAlternateStore(module, provider.get());
  }

  public static AlternateStoreProviderFactory create(ApplicationModule module,
      Provider<ArrayList<TravelItem>> provider) {
    return new AlternateStoreProviderFactory(module, provider);
  }

  /** Proxies {@link ApplicationModule#alternateStore(ArrayList)}. */
  public static ItineraryRepository provideAlternateStore(ApplicationModule instance,
      ArrayList<TravelItem> alternateItinerary) {
    // Rejects a null from alternateStore so the binding never yields null.
    return Preconditions.checkNotNullFromProvides(
        instance.alternateStore(alternateItinerary));
  }
}
