/*
 * Builds FcmRegistrar instances from seven providers. The instance factory holds the providers
 * and, on each get, pulls one value from every provider and hands them to the static
 * createItinerary. That method calls the FcmRegistrar constructor directly. Because get asks the
 * providers again on every call, whether repeated calls share dependencies depends on how each
 * provider scopes its values.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import app.itinerary4.ItineraryCarouselLoader;

import app.util.SchedulerProvider;

import javax.inject.Provider;

import app.network.PushApi;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder;

public final class ItineraryFactory implements Factory<FcmRegistrar> {
  /**
   * Supplies the SchedulerProvider, which becomes the first constructor argument.
   */
  public final Provider<SchedulerProvider> apiProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<GalsatiaDatabase> databaseProvider;

  /**
   * Supplies the PushApi, which becomes the fourth constructor argument.
   */
  public final Provider<PushApi> analyticsProvider;

  public final Provider<Context> contextProvider;

  public final Provider<ItineraryHolder> holderProvider;

  public final Provider<ItineraryCarouselLoader> sessionProvider;

  public ItineraryFactory(Provider<SchedulerProvider> apiProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<GalsatiaDatabase> databaseProvider, Provider<PushApi> analyticsProvider,
      Provider<Context> contextProvider, Provider<ItineraryHolder> holderProvider,
      Provider<ItineraryCarouselLoader> sessionProvider) {
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.databaseProvider = databaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.contextProvider = contextProvider;
    this.holderProvider = holderProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Arguments are stored by position, so the fourth argument, a PushApi provider named apiProvider
   * here, ends up in the analyticsProvider field and the first lands in apiProvider.
   */
  public static ItineraryFactory create(Provider<SchedulerProvider> schedulersProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<GalsatiaDatabase> databaseProvider, Provider<PushApi> apiProvider,
      Provider<Context> contextProvider, Provider<ItineraryHolder> holderProvider,
      Provider<ItineraryCarouselLoader> sessionProvider) {
    return new ItineraryFactory(schedulersProvider, preferencesProvider, databaseProvider, apiProvider, contextProvider, holderProvider, sessionProvider);
  }

  /**
   * Lets callers that already hold the seven values build an FcmRegistrar without any providers;
   * the argument order matches the FcmRegistrar constructor.
   */
  public static FcmRegistrar createItinerary(SchedulerProvider schedulers, SharedPreferences preferences, GalsatiaDatabase database, PushApi pushApi, Context context, ItineraryHolder holder, ItineraryCarouselLoader carouselLoader) {
    return new FcmRegistrar(schedulers, preferences, database, pushApi, context, holder, carouselLoader);
  }

  @Override
  public FcmRegistrar get() {
    // Each call asks all seven providers for a value and builds a new FcmRegistrar, passing the
    // values in constructor order.
    return createItinerary(apiProvider.get(), preferencesProvider.get(), databaseProvider.get(), analyticsProvider.get(), contextProvider.get(), holderProvider.get(), sessionProvider.get());
  }
}
