package app.itinerary3;

import android.content.Context;

import rc.c_2;

import services.ServiceStarter;

import ud.a_2;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

/**
 * Builds a work info refresher on each get call; field names do not match the types they carry.
 */
public final class ItineraryNotifierFactory implements c_2<WorkInfoRefresher> {
  public final a_2<Context> contextProvider;

  public final a_2<GalsatiaDatabase> databaseProvider;

  /**
   * Supplies the service starter.
   */
  public final a_2<ServiceStarter> itineraryProvider;

  /**
   * Supplies the app rating preferences.
   */
  public final a_2<AppRatingPrefs> dataProvider;

  public ItineraryNotifierFactory(
      a_2<Context> contextProvider,
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<ServiceStarter> itineraryProvider,
      a_2<AppRatingPrefs> dataProvider) {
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
      a_2<Context> contextProvider,
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<ServiceStarter> itineraryProvider,
      a_2<AppRatingPrefs> dataProvider) {
    return new ItineraryNotifierFactory(
        contextProvider, databaseProvider, itineraryProvider, dataProvider);
  }

  /**
   * Order must match the constructor: context, database, service starter, rating preferences.
   */
  public static WorkInfoRefresher newInstance(
      Context context,
      GalsatiaDatabase database,
      ServiceStarter itineraryUseCases,
      AppRatingPrefs dataSource) {
    return new WorkInfoRefresher(context, database, itineraryUseCases, dataSource);
  }
}
