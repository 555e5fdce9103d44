/*
 * Supplies an AlarmManager to the object graph: get() pulls a Context from the provider and hands
 * it, with the stored module, to provideAlarmManager. That method calls the module's alarmManager
 * method and returns its result.
 */
package app.di;

import android.app.AlarmManager;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlarmManagerProviderFactory implements Factory<AlarmManager> {
  public final DirectorySearchModule module;

  public final Provider<Context> provider;

  public AlarmManagerProviderFactory(DirectorySearchModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AlarmManager get() {
    // A new Context is requested on every call, and the factory caches no AlarmManager, so each
    // get() runs the module method again.
    return provideAlarmManager(module, provider.get());
  }

  public static AlarmManagerProviderFactory create(DirectorySearchModule module,
      Provider<Context> provider) {
    return new AlarmManagerProviderFactory(module, provider);
  }

  /** Proxies {@link DirectorySearchModule#alarmManager(Context)}. */
  public static AlarmManager provideAlarmManager(DirectorySearchModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if alarmManager returns null, so code
    // that receives the value never gets null.
    return Preconditions.checkNotNullFromProvides(instance.alarmManager(context));
  }
}
