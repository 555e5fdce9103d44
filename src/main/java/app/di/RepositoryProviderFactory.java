package app.di;

import app.client.ApiClient.Client;
import app.data.ItineraryRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds Client by passing the provided ItineraryRepository to the module's repository method.
 */
public final class RepositoryProviderFactory implements Factory<Client> {
  public final ApplicationModule module;

  public final Provider<ItineraryRepository> provider;

  public RepositoryProviderFactory(ApplicationModule module,
      Provider<ItineraryRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Client get() {
    // Fetches the repository on each call; no instance is cached here.
    return provideRepository(module, provider.get());
  }

  public static RepositoryProviderFactory create(ApplicationModule module,
      Provider<ItineraryRepository> provider) {
    return new RepositoryProviderFactory(module, provider);
  }

  /** Proxies {@link ApplicationModule#repository(ItineraryRepository)}. */
  public static Client provideRepository(ApplicationModule instance, ItineraryRepository store) {
    // Rejects a null Client from repository at provision time.
    return Preconditions.checkNotNullFromProvides(instance.repository(store));
  }
}
