/*
 * Supplies a Retrofit by reading an OkHttpClient and then a Gson from the two providers and
 * passing both to the module's gsonRepository method. It has the same shape as
 * GsonAltRepositoryProviderFactory but calls gsonRepository instead of altGsonRepository.
 */
package app.di;

import com.google.gson.Gson;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GsonStoreProviderFactory implements Factory<Retrofit> {
  public final ApplicationModule module;

  /**
   * Provides the OkHttpClient used as gsonRepository's store argument.
   */
  public final Provider<OkHttpClient> providerProvider;

  public final Provider<Gson> gsonProvider;

  public GsonStoreProviderFactory(ApplicationModule module,
      Provider<OkHttpClient> providerProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The client is read before the Gson, and both are fetched again on each call, since the
    // factory holds no result.
    return provideGsonRepository(module, providerProvider.get(), gsonProvider.get());
  }

  public static GsonStoreProviderFactory create(ApplicationModule module,
      Provider<OkHttpClient> providerProvider, Provider<Gson> gsonProvider) {
    return new GsonStoreProviderFactory(module, providerProvider, gsonProvider);
  }

  /** Proxies {@link ApplicationModule#gsonRepository(ItineraryRepository, Gson)}. */
  public static Retrofit provideGsonRepository(ApplicationModule instance, OkHttpClient store,
      Gson gson) {
    // checkNotNullFromProvides turns a null from gsonRepository into a NullPointerException at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.gsonRepository(store, gson));
  }
}
