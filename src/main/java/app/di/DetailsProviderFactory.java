package app.di;

import retrofit2.Retrofit;
import app.network.GalsatiaApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds GalsatiaApi by passing the provided Client to the module's galsatiaApi method.
 */
public final class DetailsProviderFactory implements Factory<GalsatiaApi> {
  public final ApplicationModule module;

  public final Provider<Retrofit> provider;

  public DetailsProviderFactory(ApplicationModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public GalsatiaApi get() {
    // Resolves the Client per call; this factory does no caching of its own.
    return provideDetails(module, provider.get());
  }

  public static DetailsProviderFactory create(ApplicationModule module, Provider<Retrofit> provider) {
    return new DetailsProviderFactory(module, provider);
  }

  /** Proxies {@link ApplicationModule#galsatiaApi(Client)}. */
  public static GalsatiaApi provideDetails(ApplicationModule instance, Retrofit repository) {
    // Fails fast if galsatiaApi returns null.
    return Preconditions.checkNotNullFromProvides(instance.galsatiaApi(repository));
  }
}
