/*
 * Turns the provided Application into the graph's Context by calling the module's context method
 * each time get() runs. The factory keeps no cached value, and the static provideContext allows
 * the same call without an instance.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextProviderFactory implements Factory<Context> {
  public final ContextModule module;

  public final Provider<Application> provider;

  public ContextProviderFactory(ContextModule module, Provider<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Context get() {
    return provideContext(module, provider.get());
  }

  public static ContextProviderFactory create(ContextModule module, Provider<Application> provider) {
    return new ContextProviderFactory(module, provider);
  }

  /** Proxies {@link ContextModule#context(Application)}. */
  public static Context provideContext(ContextModule instance, Application application) {
    // checkNotNullFromProvides rejects a null Context from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.context(application));
  }
}
