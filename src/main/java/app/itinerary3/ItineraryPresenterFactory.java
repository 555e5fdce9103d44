/*
 * Builds a JournalObservables from a Context, a GalsatiaDatabase, a GalsatiaApi, an FcmRegistrar,
 * an AssetFileManager and an ItineraryHolder. The six providers are kept until get(), which
 * resolves each in field order and passes the results to newInstance, so every call creates a new
 * JournalObservables.
 */
package app.itinerary3;

import android.content.Context;

import app.network.GalsatiaApi;

import app.push.FcmRegistrar;

import dagger.internal.Factory;

import javax.inject.Provider;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder;

public final class ItineraryPresenterFactory implements Factory<JournalObservables> {
  public final Provider<Context> contextProvider;

  public final Provider<GalsatiaDatabase> databaseProvider;

  /**
   * Supplies a GalsatiaApi even though the field is called preferencesProvider; newInstance
   * receives it as dataSourceLocal.
   */
  public final Provider<GalsatiaApi> preferencesProvider;

  /**
   * Supplies the FcmRegistrar, which newInstance receives as dataSourceRemote.
   */
  public final Provider<FcmRegistrar> stateProvider;

  public final Provider<AssetFileManager> helperProvider;

  public final Provider<ItineraryHolder> holderProvider;

  public ItineraryPresenterFactory(
      Provider<Context> contextProvider,
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<GalsatiaApi> preferencesProvider,
      Provider<FcmRegistrar> stateProvider,
      Provider<AssetFileManager> helperProvider,
      Provider<ItineraryHolder> holderProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.stateProvider = stateProvider;
    this.helperProvider = helperProvider;
    this.holderProvider = holderProvider;
  }

  @Override
  public JournalObservables get() {
    return newInstance(
        contextProvider.get(),
        databaseProvider.get(),
        preferencesProvider.get(),
        stateProvider.get(),
        helperProvider.get(),
        holderProvider.get());
  }

  public static ItineraryPresenterFactory create(
      Provider<Context> contextProvider,
      Provider<GalsatiaDatabase> databaseProvider,
      Provider<GalsatiaApi> preferencesProvider,
      Provider<FcmRegistrar> stateProvider,
      Provider<AssetFileManager> helperProvider,
      Provider<ItineraryHolder> holderProvider) {
    return new ItineraryPresenterFactory(
        contextProvider,
        databaseProvider,
        preferencesProvider,
        stateProvider,
        helperProvider,
        holderProvider);
  }

  /**
   * Arguments go to the constructor in the order received. Only position ties them to the fields,
   * since the names differ: helperProvider's AssetFileManager becomes imageFileHelper.
   */
  public static JournalObservables newInstance(
      Context context,
      GalsatiaDatabase database,
      GalsatiaApi dataSourceLocal,
      FcmRegistrar dataSourceRemote,
      AssetFileManager imageFileHelper,
      ItineraryHolder itineraryHolder) {
    return new JournalObservables(
        context,
        database,
        dataSourceLocal,
        dataSourceRemote,
        imageFileHelper,
        itineraryHolder);
  }
}
