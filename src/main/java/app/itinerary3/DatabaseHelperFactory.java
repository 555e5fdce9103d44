/*
 * Builds an AssetRepository from a GalsatiaDatabase and an AssetFileManager. get() resolves both
 * providers and hands them to newInstance, which calls the constructor directly, so each get()
 * yields a new AssetRepository.
 */
package app.itinerary3;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

public final class DatabaseHelperFactory implements Factory<AssetRepository> {
  public final Provider<GalsatiaDatabase> databaseProvider;

  public final Provider<AssetFileManager> helperProvider;

  public DatabaseHelperFactory(
      Provider<GalsatiaDatabase> databaseProvider, Provider<AssetFileManager> helperProvider) {
    this.databaseProvider = databaseProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public AssetRepository get() {
    return newInstance(databaseProvider.get(), helperProvider.get());
  }

  /**
   * Static alternative to the constructor that stores the providers without calling them, so
   * dependencies are still resolved lazily on get().
   */
  public static DatabaseHelperFactory create(
      Provider<GalsatiaDatabase> databaseProvider, Provider<AssetFileManager> helperProvider) {
    return new DatabaseHelperFactory(databaseProvider, helperProvider);
  }

  public static AssetRepository newInstance(
      GalsatiaDatabase database, AssetFileManager helper) {
    return new AssetRepository(database, helper);
  }
}
