/*
 * Supplies a Retrofit instance built from two inputs. get() reads an OkHttpClient from
 * providerProvider and then a Gson from gsonProvider, in that order. provideAltGsonRepository then
 * passes both to the module's altGsonRepository method. Nothing is cached, so every get() asks
 * both providers again and builds again.
 */
package app.di;

import com.google.gson.Gson;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GsonAltRepositoryProviderFactory implements Factory<Retrofit> {
  public final ApplicationModule module;

  /**
   * Supplies the OkHttpClient that reaches altGsonRepository as its store argument.
   */
  public final Provider<OkHttpClient> providerProvider;

  /**
   * Supplies the Gson that is passed through unchanged as altGsonRepository's second argument.
   */
  public final Provider<Gson> gsonProvider;

  public GsonAltRepositoryProviderFactory(ApplicationModule module,
      Provider<OkHttpClient> providerProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideAltGsonRepository(module, providerProvider.get(), gsonProvider.get());
  }

  public static GsonAltRepositoryProviderFactory create(ApplicationModule module,
      Provider<OkHttpClient> providerProvider, Provider<Gson> gsonProvider) {
    return new GsonAltRepositoryProviderFactory(module, providerProvider, gsonProvider);
  }

  /** Proxies {@link ApplicationModule#altGsonRepository(ItineraryRepository, Gson)}. */
  public static Retrofit provideAltGsonRepository(ApplicationModule instance,
      OkHttpClient store, Gson gson) {
    // Throws NullPointerException if altGsonRepository returns null, so injected code never sees a
    // null Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.altGsonRepository(store, gson));
  }
}
