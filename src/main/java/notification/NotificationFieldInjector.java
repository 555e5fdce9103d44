/*
 * Static setters that assign a NotificationManager or AppPreferences into fields of a BaseApp
 * instance, overwriting any earlier value.
 */
package notification;

import android.app.NotificationManager;

import app.prefs.AppPreferences;

public final class NotificationFieldInjector {
  public static void setNotificationManager(BaseApp instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void setSettings(BaseApp instance, AppPreferences settings) {
    instance.settings = settings;
  }
}
