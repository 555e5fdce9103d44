/*
 * Builds a WorkInfoRefresher from an Android Context, a GalsatiaDatabase, a ServiceStarter and an
 * AppRatingPrefs. The constructor only stores the four providers, and get() resolves them in field
 * order before newInstance calls the constructor, so each get() produces a new WorkInfoRefresher.
 * The AppRatingPrefs argument is the type that ProviderDependencyFactory builds from
 * AppPreferences.
 */
package app.itinerary3;

import android.content.Context;

import dagger.internal.Factory;

import services.ServiceStarter;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

public final class ItineraryNotifierFactory implements Factory<WorkInfoRefresher> {
  public final Provider<Context> contextProvider;

  public final Provider<GalsatiaDatabase> databaseProvider;

  public final Provider<ServiceStarter> itineraryProvider;

  public final Provider<AppRatingPrefs> dataProvider;

  public ItineraryNotifierFactory(
      Provider<Context> contextProvider,
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<ServiceStarter> itineraryProvider,
      Provider<AppRatingPrefs> dataProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.itineraryProvider = itineraryProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public WorkInfoRefresher get() {
    return newInstance(
        contextProvider.get(),
        databaseProvider.get(),
        itineraryProvider.get(),
        dataProvider.get());
  }

  public static ItineraryNotifierFactory create(
      Provider<Context> contextProvider,
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<ServiceStarter> itineraryProvider,
      Provider<AppRatingPrefs> dataProvider) {
    return new ItineraryNotifierFactory(
        contextProvider, databaseProvider, itineraryProvider, dataProvider);
  }

  /**
   * Parameter names differ from the field names: itineraryProvider feeds itineraryUseCases and
   * dataProvider feeds dataSource. Only position links them, so the order must match get().
   */
  public static WorkInfoRefresher newInstance(
      Context context,
      GalsatiaDatabase database,
      ServiceStarter itineraryUseCases,
      AppRatingPrefs dataSource) {
    return new WorkInfoRefresher(context, database, itineraryUseCases, dataSource);
  }
}
