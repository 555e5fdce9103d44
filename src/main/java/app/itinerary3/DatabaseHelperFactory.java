package app.itinerary3;

import rc.c_2;

import ud.a_2;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

/**
 * Builds an asset repository from the database and the file manager on each get call.
 */
public final class DatabaseHelperFactory implements c_2<AssetRepository> {
  public final a_2<GalsatiaDatabase> databaseProvider;

  public final a_2<AssetFileManager> helperProvider;

  public DatabaseHelperFactory(
      a_2<GalsatiaDatabase> databaseProvider, a_2<AssetFileManager> helperProvider) {
    this.databaseProvider = databaseProvider;
    this.helperProvider = helperProvider;
  }

  /**
   * Every call creates a new instance; no caching happens here.
   */
  @Override
  public AssetRepository get() {
    return newInstance(databaseProvider.get(), helperProvider.get());
  }

  public static DatabaseHelperFactory create(
      a_2<GalsatiaDatabase> databaseProvider, a_2<AssetFileManager> helperProvider) {
    return new DatabaseHelperFactory(databaseProvider, helperProvider);
  }

  /**
   * Order must match the constructor: database first, then the file manager.
   */
  public static AssetRepository newInstance(
      GalsatiaDatabase database, AssetFileManager helper) {
    return new AssetRepository(database, helper);
  }
}
