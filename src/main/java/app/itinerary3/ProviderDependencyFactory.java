/*
 * Builds an AppRatingPrefs around an AppPreferences fetched from its provider. Each get() resolves
 * the provider and constructs a new AppRatingPrefs, the type that ItineraryNotifierFactory takes
 * as its dataSource.
 */
package app.itinerary3;

import app.prefs.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderDependencyFactory implements Factory<AppRatingPrefs> {
  public final Provider<AppPreferences> providerProvider;

  public ProviderDependencyFactory(Provider<AppPreferences> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public AppRatingPrefs get() {
    return newInstance(providerProvider.get());
  }

  public static ProviderDependencyFactory create(Provider<AppPreferences> providerProvider) {
    return new ProviderDependencyFactory(providerProvider);
  }

  public static AppRatingPrefs newInstance(AppPreferences provider) {
    return new AppRatingPrefs(provider);
  }
}
