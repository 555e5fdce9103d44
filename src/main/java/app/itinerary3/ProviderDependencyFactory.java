package app.itinerary3;

import app.prefs.AppPreferences;

import rc.c_2;

import ud.a_2;

/**
 * Builds the app rating preferences from the app preferences on each get call.
 */
public final class ProviderDependencyFactory implements c_2<AppRatingPrefs> {
  public final a_2<AppPreferences> providerProvider;

  public ProviderDependencyFactory(a_2<AppPreferences> providerProvider) {
    this.providerProvider = providerProvider;
  }

  /**
   * Every call creates a new instance; no caching happens here.
   */
  @Override
  public AppRatingPrefs get() {
    return newInstance(providerProvider.get());
  }

  public static ProviderDependencyFactory create(a_2<AppPreferences> providerProvider) {
    return new ProviderDependencyFactory(providerProvider);
  }

  /**
   * Wraps the given app preferences in a new rating preferences object.
   */
  public static AppRatingPrefs newInstance(AppPreferences provider) {
    return new AppRatingPrefs(provider);
  }
}
