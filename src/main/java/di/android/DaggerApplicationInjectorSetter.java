package di.android;

import dagger.android.DispatchingAndroidInjector;

/** Sets the injected members of {@link DaggerApplication}. */
public final class DaggerApplicationInjectorSetter {

  /** Sets the {@link DispatchingAndroidInjector}. */
  public static void setAndroidInjector(
      DaggerApplication application, DispatchingAndroidInjector<Object> injector) {
    // Writes the volatile field that injectIfNecessary checks to decide whether injection already
    // happened.
    application.androidInjector = injector;
  }
}
