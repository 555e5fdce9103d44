package app.di;

import app.client.ApiClient.Client;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import galsatia.pgs.com.galsatia.components.network.model.mapoffline.OfflineMapRequest;

/**
 * Binds OfflineMapRequest by calling the module's offlineMapRequest with the provided Client.
 */
public final class OfflineMapRequestProviderFactory implements Factory<OfflineMapRequest> {
  public final ApplicationModule module;

  public final Provider<Client> provider;

  public OfflineMapRequestProviderFactory(ApplicationModule module, Provider<Client> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public OfflineMapRequest get() {
    // The Client is looked up again on every get, so no request object is reused here.
    return provideOfflineMapRequest(module, provider.get());
  }

  public static OfflineMapRequestProviderFactory create(ApplicationModule module,
      Provider<Client> provider) {
    return new OfflineMapRequestProviderFactory(module, provider);
  }

  /** Proxies {@link ApplicationModule#offlineMapRequest(Client)}. */
  public static OfflineMapRequest provideOfflineMapRequest(ApplicationModule instance,
      Client repository) {
    // Throws when offlineMapRequest returns null, so consumers never receive null.
    return Preconditions.checkNotNullFromProvides(
        instance.offlineMapRequest(repository));
  }
}
