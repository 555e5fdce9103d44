/*
 * Supplies WeatherApi: get() takes a Retrofit from the provider and passes it, with the module, to
 * provideSettings. That method returns the module's weatherApi result for that Retrofit.
 */
package app.di;

import retrofit2.Retrofit;
import app.network.WeatherApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsProviderFactory implements Factory<WeatherApi> {
  public final ApplicationModule module;

  public final Provider<Retrofit> provider;

  public SettingsProviderFactory(ApplicationModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public WeatherApi get() {
    // A fresh Retrofit is requested and weatherApi is called on every get(); nothing is cached.
    return provideSettings(module, provider.get());
  }

  public static SettingsProviderFactory create(ApplicationModule module, Provider<Retrofit> provider) {
    return new SettingsProviderFactory(module, provider);
  }

  /** Proxies {@link ApplicationModule#weatherApi(Client)}. */
  public static WeatherApi provideSettings(ApplicationModule instance, Retrofit repository) {
    // checkNotNullFromProvides rejects a null WeatherApi with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.weatherApi(repository));
  }
}
