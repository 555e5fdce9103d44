/*
 * Builds a ContentRepository for Dagger from four providers: a GalsatiaDatabase, MapStorePaths, an
 * FcmRegistrar and an ItineraryCarouselLoader. create and the constructor only store the
 * providers. get resolves each one and hands the instances to the static provide, which calls the
 * ContentRepository constructor, so every get call yields a new repository.
 */
package app.content.sync;

import app.push.FcmRegistrar;
import app.storage.MapStorePaths;
import app.itinerary4.ItineraryCarouselLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;

public final class HistoryRepositoryFactory implements Factory<ContentRepository> {
  public final Provider<GalsatiaDatabase> database;

  public final Provider<MapStorePaths> dataSource;

  public final Provider<FcmRegistrar> historyStore;

  public final Provider<ItineraryCarouselLoader> syncManager;

  public HistoryRepositoryFactory(Provider<GalsatiaDatabase> database,
      Provider<MapStorePaths> dataSource, Provider<FcmRegistrar> historyStore,
      Provider<ItineraryCarouselLoader> syncManager) {
    this.database = database;
    this.dataSource = dataSource;
    this.historyStore = historyStore;
    this.syncManager = syncManager;
  }

  @Override
  public ContentRepository get() {
    // Providers are asked in order from left to right. If one throws, the later ones are never
    // requested and no repository is made.
    return provide(database.get(), dataSource.get(), historyStore.get(), syncManager.get());
  }

  public static HistoryRepositoryFactory create(Provider<GalsatiaDatabase> database,
      Provider<MapStorePaths> dataSource, Provider<FcmRegistrar> historyStore,
      Provider<ItineraryCarouselLoader> syncManager) {
    return new HistoryRepositoryFactory(database, dataSource, historyStore, syncManager);
  }

  public static ContentRepository provide(GalsatiaDatabase database, MapStorePaths dataSource,
      FcmRegistrar historyStore, ItineraryCarouselLoader syncManager) {
    // This is static so that code holding ready instances can build the repository without any
    // providers. It passes the four arguments on in the order it receives them.
    return new ContentRepository(database, dataSource, historyStore, syncManager);
  }
}
