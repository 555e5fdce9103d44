/*
 * Builds a LastLoggedRefStore around a SharedPreferences taken from its provider. get() resolves
 * the provider and constructs a new store on each call, and the result is the type that
 * ItineraryObservablesFactory receives as prefs.
 */
package ui.background;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesRepositoryFactory implements Factory<LastLoggedRefStore> {
  public final Provider<SharedPreferences> preferencesProvider;

  public PreferencesRepositoryFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LastLoggedRefStore get() {
    return newInstance(preferencesProvider.get());
  }

  public static PreferencesRepositoryFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesRepositoryFactory(preferencesProvider);
  }

  public static LastLoggedRefStore newInstance(SharedPreferences preferences) {
    return new LastLoggedRefStore(preferences);
  }
}
