package di.android;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import dagger.android.AndroidInjector;

import dagger.internal.Preconditions;

/** Injects core Android types. */
public final class AndroidInjection {

  /**
   * Injects {@code activity} if its {@link Application} implements {@link HasAndroidInjector}.
   *
   * @throws RuntimeException if the {@link Application} doesn't implement {@link
   *     HasAndroidInjector}.
   */
  public static void injectActivity(Activity activity) {
    // Fails fast on a null activity, before its application is read.
    Preconditions.checkNotNull(activity, "activity");
    Application application = activity.getApplication();
    // Only an application implementing the interface can supply an injector; any other one makes
    // this throw instead of leaving members unset.
    if (!(application instanceof HasAndroidInjector)) {
      throw new RuntimeException(
          String.format(
              "%s does not implement %s",
              application.getClass().getCanonicalName(),
              HasAndroidInjector.class.getCanonicalName()));
    }

    injectObject(activity, (HasAndroidInjector) application);
  }

  /**
   * Injects {@code service} if its {@link Application} implements {@link HasAndroidInjector}.
   *
   * @throws RuntimeException if the {@link Application} doesn't implement {@link
   *     HasAndroidInjector}.
   */
  public static void injectService(Service service) {
    // Fails fast on a null service, before its application is read.
    Preconditions.checkNotNull(service, "service");
    Application application = service.getApplication();
    // Same rule as for activities: the service's application must implement the interface, or this
    // throws.
    if (!(application instanceof HasAndroidInjector)) {
      throw new RuntimeException(
          String.format(
              "%s does not implement %s",
              application.getClass().getCanonicalName(),
              HasAndroidInjector.class.getCanonicalName()));
    }
    injectObject(service, (HasAndroidInjector) application);
  }

  /**
   * Shared last step for every type; the injector is fetched on each call, not cached here.
   */
  public static void injectObject(Object instance, HasAndroidInjector hasAndroidInjector) {
    AndroidInjector<Object> androidInjector = hasAndroidInjector.androidInjector();
    // A null injector fails here with the implementing class in the message, rather than as a bare
    // NullPointerException on the next line.
    Preconditions.checkNotNull(androidInjector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
    androidInjector.inject(instance);
  }
}
