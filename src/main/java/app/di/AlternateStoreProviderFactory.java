/*
 * Builds an OkHttpClient from a list of OkHttp interceptors. get() fetches the
 * ArrayList<Interceptor> from its provider and passes it, with the module, to
 * provideAlternateStore, which delegates to the module's alternateStore method.
 */
package app.di;

import java.util.ArrayList;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlternateStoreProviderFactory implements Factory<OkHttpClient> {
  public final ApplicationModule module;

  public final Provider<ArrayList<Interceptor>> provider;

  public AlternateStoreProviderFactory(ApplicationModule module,
      Provider<ArrayList<Interceptor>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached here, so every call reads the interceptor list again and asks the module
    // for another client.
    return provideAlternateStore(module, provider.get());
  }

  public static AlternateStoreProviderFactory create(ApplicationModule module,
      Provider<ArrayList<Interceptor>> provider) {
    return new AlternateStoreProviderFactory(module, provider);
  }

  /** Proxies {@link ApplicationModule#alternateStore(ArrayList)}. */
  public static OkHttpClient provideAlternateStore(ApplicationModule instance,
      ArrayList<Interceptor> alternateItinerary) {
    // A null client from alternateStore fails here with a NullPointerException instead of reaching
    // injected code.
    return Preconditions.checkNotNullFromProvides(
        instance.alternateStore(alternateItinerary));
  }
}
