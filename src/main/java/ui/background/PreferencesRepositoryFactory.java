package ui.background;

import android.content.SharedPreferences;

import rc.c_2;

import ud.a_2;

/**
 * Creates the last logged reference store from shared preferences on each get call.
 */
public final class PreferencesRepositoryFactory implements c_2<LastLoggedRefStore> {
  public final a_2<SharedPreferences> preferencesProvider;

  public PreferencesRepositoryFactory(a_2<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * No caching happens here; every call builds a new store.
   */
  @Override
  public LastLoggedRefStore get() {
    return newInstance(preferencesProvider.get());
  }

  public static PreferencesRepositoryFactory create(
      a_2<SharedPreferences> preferencesProvider) {
    return new PreferencesRepositoryFactory(preferencesProvider);
  }

  /**
   * Usable directly when the preferences are already at hand, without a provider.
   */
  public static LastLoggedRefStore newInstance(SharedPreferences preferences) {
    return new LastLoggedRefStore(preferences);
  }
}
