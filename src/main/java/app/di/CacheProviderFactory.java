/*
 * Supplies MessagesApi: get() takes a Retrofit from the provider and passes it, with the module,
 * to provideCache, which returns whatever the module's messagesApi method builds from that
 * Retrofit.
 */
package app.di;

import retrofit2.Retrofit;
import app.network.MessagesApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheProviderFactory implements Factory<MessagesApi> {
  public final ApplicationModule module;

  public final Provider<Retrofit> provider;

  public CacheProviderFactory(ApplicationModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public MessagesApi get() {
    // Each call asks the provider for a Retrofit and the module for a new MessagesApi; this class
    // holds no result.
    return provideCache(module, provider.get());
  }

  public static CacheProviderFactory create(ApplicationModule module, Provider<Retrofit> provider) {
    return new CacheProviderFactory(module, provider);
  }

  /** Proxies {@link ApplicationModule#messagesApi(Client)}. */
  public static MessagesApi provideCache(ApplicationModule instance, Retrofit repository) {
    // Throws NullPointerException when messagesApi returns null, so a broken binding fails when it
    // is injected.
    return Preconditions.checkNotNullFromProvides(instance.messagesApi(repository));
  }
}
