package di.android;

import android.app.Application;

import com.google.errorprone.annotations.ForOverride;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * {@link Application} that injects its own members on creation and hands out the injected
 * {@link DispatchingAndroidInjector} as its {@link HasAndroidInjector}.
 */
public abstract class DaggerApplication extends Application implements HasAndroidInjector {

  /**
   * Volatile so the unlocked null check in injectIfNecessary sees the value written under the lock
   * by another thread.
   */
  public volatile DispatchingAndroidInjector<Object> androidInjector;

  @ForOverride
  public abstract AndroidInjector<? extends DaggerApplication> applicationInjector();

  @Override
  public void onCreate() {
    super.onCreate();

    // Runs after super.onCreate, so the application is fully created before its members are
    // injected.
    injectIfNecessary();
  }

  /**
   * Injects this application with the {@link AndroidInjector} returned from {@link
   * #applicationInjector()}, unless that has already happened.
   *
   * @throws IllegalStateException if {@link #applicationInjector()} returns an injector that does not
   *     inject instances of {@link DaggerApplication}.
   */
  public final void injectIfNecessary() {
    // Lock only when the injector is still unset; later calls return without synchronizing.
    if (androidInjector == null) { // Double-checked locking
      synchronized (this) {
        if (androidInjector == null) {
          @SuppressWarnings("unchecked")
          AndroidInjector<DaggerApplication> applicationInjector =
              (AndroidInjector<DaggerApplication>) applicationInjector();
          // Injecting this application is expected to set androidInjector as a side effect, by way
          // of the setter class.
          applicationInjector.inject(this);
          // Still null means the returned injector does not target this application type; failing
          // here stops every caller from getting null.
          if (androidInjector == null) {
            throw new IllegalStateException(
                "The AndroidInjector returned from applicationInjector() did not inject the "
                    + "DaggerApplication");
          }
        }
      }
    }
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    // Callers may ask before onCreate has run, so injection is forced here as well.
    injectIfNecessary();
    return androidInjector;
  }
}
