/*
 * Builds a Retrofit from a single OkHttpClient. get() reads the client from the provider and
 * provideRepository passes it to the module's repository method, so the Retrofit depends only on
 * that client.
 */
package app.di;

import retrofit2.Retrofit;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryProviderFactory implements Factory<Retrofit> {
  public final ApplicationModule module;

  public final Provider<OkHttpClient> provider;

  public RepositoryProviderFactory(ApplicationModule module,
      Provider<OkHttpClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Retrofit get() {
    // Each call fetches the client again and rebuilds, since the factory stores no Retrofit.
    return provideRepository(module, provider.get());
  }

  public static RepositoryProviderFactory create(ApplicationModule module,
      Provider<OkHttpClient> provider) {
    return new RepositoryProviderFactory(module, provider);
  }

  /** Proxies {@link ApplicationModule#repository(ItineraryRepository)}. */
  public static Retrofit provideRepository(ApplicationModule instance, OkHttpClient store) {
    // Throws NullPointerException if repository returns null, so a null Retrofit never reaches
    // injected code.
    return Preconditions.checkNotNullFromProvides(instance.repository(store));
  }
}
