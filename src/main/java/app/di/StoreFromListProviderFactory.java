/*
 * Builds an OkHttpClient from an interceptor list. get() reads the ArrayList<Interceptor> from its
 * provider and provideStore hands it to the module's store method. It has the same shape as
 * AlternateStoreProviderFactory but calls store rather than alternateStore.
 */
package app.di;

import java.util.ArrayList;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreFromListProviderFactory implements Factory<OkHttpClient> {
  public final ApplicationModule module;

  public final Provider<ArrayList<Interceptor>> provider;

  public StoreFromListProviderFactory(ApplicationModule module,
      Provider<ArrayList<Interceptor>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public OkHttpClient get() {
    // The list is fetched and store is called again on every call, as the factory keeps no client.
    return provideStore(module, provider.get());
  }

  public static StoreFromListProviderFactory create(ApplicationModule module,
      Provider<ArrayList<Interceptor>> provider) {
    return new StoreFromListProviderFactory(module, provider);
  }

  /** Proxies {@link ApplicationModule#store(ArrayList)}. */
  public static OkHttpClient provideStore(ApplicationModule instance,
      ArrayList<Interceptor> cachedItinerary) {
    // A null client from store fails here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.store(cachedItinerary));
  }
}
