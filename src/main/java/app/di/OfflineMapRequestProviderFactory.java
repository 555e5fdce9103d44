/*
 * Supplies an OfflineMapRequest: get() takes a Retrofit from the provider and passes it, with the
 * module, to provideOfflineMapRequest. That method returns what the module's offlineMapRequest
 * method builds from that Retrofit.
 */
package app.di;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import galsatia.pgs.com.galsatia.components.network.model.mapoffline.OfflineMapRequest;

public final class OfflineMapRequestProviderFactory implements Factory<OfflineMapRequest> {
  public final ApplicationModule module;

  public final Provider<Retrofit> provider;

  public OfflineMapRequestProviderFactory(ApplicationModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public OfflineMapRequest get() {
    // No result is cached, so each call fetches a Retrofit and asks the module for another
    // OfflineMapRequest.
    return provideOfflineMapRequest(module, provider.get());
  }

  public static OfflineMapRequestProviderFactory create(ApplicationModule module,
      Provider<Retrofit> provider) {
    return new OfflineMapRequestProviderFactory(module, provider);
  }

  /** Proxies {@link ApplicationModule#offlineMapRequest(Client)}. */
  public static OfflineMapRequest provideOfflineMapRequest(ApplicationModule instance,
      Retrofit repository) {
    // checkNotNullFromProvides throws NullPointerException when offlineMapRequest returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.offlineMapRequest(repository));
  }
}
