/*
 * Builds a NotificationSync whose only dependency is a GalsatiaDatabase: get() pulls the database
 * from its provider and newInstance passes it to the constructor, creating a new NotificationSync
 * on every call.
 */
package app.itinerary3;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

public final class DatabaseOnlyFactory implements Factory<NotificationSync> {
  public final Provider<GalsatiaDatabase> databaseProvider;

  public DatabaseOnlyFactory(Provider<GalsatiaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NotificationSync get() {
    return newInstance(databaseProvider.get());
  }

  public static DatabaseOnlyFactory create(Provider<GalsatiaDatabase> databaseProvider) {
    return new DatabaseOnlyFactory(databaseProvider);
  }

  public static NotificationSync newInstance(GalsatiaDatabase database) {
    return new NotificationSync(database);
  }
}
