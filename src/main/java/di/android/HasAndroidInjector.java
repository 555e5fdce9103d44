package di.android;

import dagger.android.AndroidInjector;

/**
 * Implemented by the {@code Application} to supply the injector that {@link AndroidInjection}
 * uses.
 *
 * @see AndroidInjection
 */
public interface HasAndroidInjector {

  /** Returns the {@link AndroidInjector} for any {@link Object}. */
  AndroidInjector<Object> androidInjector();
}
