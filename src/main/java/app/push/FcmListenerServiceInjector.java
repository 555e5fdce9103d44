/*
 * Static setters that assign collaborators straight into fields of a given MyFcmListenerService,
 * one field per method, with no checks and no ordering between calls; each overwrites whatever
 * value the field held before.
 */
package app.push;

import app.notifications.NetworkManager;

import services.ServiceStarter;

import ui.background.LastLoggedRefStore;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.features.notifications.fcm.MyFcmListenerService;

public final class FcmListenerServiceInjector {
  /**
   * The FcmRegistrar passed here is stored in the service's firebaseManager field.
   */
  public static void setItinerary(MyFcmListenerService service, FcmRegistrar itinerary) {
    service.firebaseManager = itinerary;
  }

  public static void setRepository(MyFcmListenerService service, LastLoggedRefStore repository) {
    service.lastLoggedHolder = repository;
  }

  public static void setTracker(MyFcmListenerService service, ServiceStarter tracker) {
    service.serviceStarter = tracker;
  }

  public static void setNotifier(MyFcmListenerService service, NetworkManager notifier) {
    service.systemNotificationHelper = notifier;
  }

  public static void setDatabase(MyFcmListenerService service, GalsatiaDatabase database) {
    service.galsatiaDatabase = database;
  }
}
