/*
 * Supplies a String by passing the provided Context to the module's string method each time get()
 * is called. No value is cached, so the module decides what each call returns.
 */
package app.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StringProviderFactory implements Factory<String> {
  public final ContextModule module;

  public final Provider<Context> provider;

  public StringProviderFactory(ContextModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public String get() {
    return provideString(module, provider.get());
  }

  public static StringProviderFactory create(ContextModule module, Provider<Context> provider) {
    return new StringProviderFactory(module, provider);
  }

  /** Proxies {@link ContextModule#string(Context)}. */
  public static String provideString(ContextModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if string returns null, so injected
    // code never receives null.
    return Preconditions.checkNotNullFromProvides(instance.string(context));
  }
}
