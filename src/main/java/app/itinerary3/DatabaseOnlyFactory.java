package app.itinerary3;

import rc.c_2;

import ud.a_2;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

/**
 * Builds a notification sync from the database alone on each get call.
 */
public final class DatabaseOnlyFactory implements c_2<NotificationSync> {
  public final a_2<GalsatiaDatabase> databaseProvider;

  public DatabaseOnlyFactory(a_2<GalsatiaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Every call creates a new instance; no caching happens here.
   */
  @Override
  public NotificationSync get() {
    return newInstance(databaseProvider.get());
  }

  public static DatabaseOnlyFactory create(a_2<GalsatiaDatabase> databaseProvider) {
    return new DatabaseOnlyFactory(databaseProvider);
  }

  public static NotificationSync newInstance(GalsatiaDatabase database) {
    return new NotificationSync(database);
  }
}
