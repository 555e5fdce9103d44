/*
 * Supplies a NotificationManager: get() obtains a Context from the provider and passes it, with
 * the module, to provideNotificationManager. That method returns the module's notificationManager
 * result.
 */
package app.di;

import android.app.NotificationManager;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationManagerProviderFactory implements Factory<NotificationManager> {
  public final DirectorySearchModule module;

  public final Provider<Context> provider;

  public NotificationManagerProviderFactory(DirectorySearchModule module,
      Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public NotificationManager get() {
    // The Context is requested anew on every call, and no NotificationManager is kept here, so the
    // module method runs each time.
    return provideNotificationManager(module, provider.get());
  }

  public static NotificationManagerProviderFactory create(DirectorySearchModule module,
      Provider<Context> provider) {
    return new NotificationManagerProviderFactory(module, provider);
  }

  /** Proxies {@link DirectorySearchModule#notificationManager(Context)}. */
  public static NotificationManager provideNotificationManager(DirectorySearchModule instance,
      Context context) {
    // A null NotificationManager from the module fails here with a NullPointerException rather
    // than being injected.
    return Preconditions.checkNotNullFromProvides(
        instance.notificationManager(context));
  }
}
