/*
 * Static setters that write dependencies straight into the fields of an existing
 * FlightsRefreshService: a SchedulerProvider, a NotificationManager, a FlightRepository, a
 * GalsatiaApi, a GalsatiaDatabase and a ServiceStarter. Each method assigns one field and touches
 * nothing else, so they can run in any order. None of them checks its argument for null.
 */
package flights2;

import android.app.NotificationManager;

import app.itinerary3.FlightRepository;

import app.network.GalsatiaApi;

import app.util.SchedulerProvider;

import services.ServiceStarter;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.features.flights.services.FlightsRefreshService;

public final class FlightsRefreshService_MembersInjector {
  public static void injectSchedulersProvider(
      FlightsRefreshService instance, SchedulerProvider schedulersProvider) {
    instance.schedulersProvider = schedulersProvider;
  }

  public static void injectNotificationManager(
      FlightsRefreshService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * The target field is named flightsObservables but holds the FlightRepository.
   */
  public static void injectFlightsObservables(
      FlightsRefreshService instance, FlightRepository flightsObservables) {
    instance.flightsObservables = flightsObservables;
  }

  public static void injectApi(FlightsRefreshService instance, GalsatiaApi api) {
    instance.api = api;
  }

  public static void injectGalsatiaDatabase(
      FlightsRefreshService instance, GalsatiaDatabase galsatiaDatabase) {
    instance.galsatiaDatabase = galsatiaDatabase;
  }

  public static void injectServiceStarter(
      FlightsRefreshService instance, ServiceStarter serviceStarter) {
    instance.serviceStarter = serviceStarter;
  }
}
