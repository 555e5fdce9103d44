package app.itinerary3;

import android.content.Context;

import app.network.GalsatiaApi;

import app.push.FcmRegistrar;

import rc.c_2;

import ud.a_2;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder;

/**
 * Builds journal observables on each get call; several field and parameter names do not match the
 * types they carry.
 */
public final class ItineraryPresenterFactory implements c_2<JournalObservables> {
  public final a_2<Context> contextProvider;

  public final a_2<GalsatiaDatabase> databaseProvider;

  /**
   * Supplies the network API client despite the field's name.
   */
  public final a_2<GalsatiaApi> preferencesProvider;

  /**
   * Supplies the push registrar despite the field's name.
   */
  public final a_2<FcmRegistrar> stateProvider;

  public final a_2<AssetFileManager> helperProvider;

  public final a_2<ItineraryHolder> holderProvider;

  public ItineraryPresenterFactory(
      a_2<Context> contextProvider,
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<GalsatiaApi> preferencesProvider,
      a_2<FcmRegistrar> stateProvider,
      a_2<AssetFileManager> helperProvider,
      a_2<ItineraryHolder> holderProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.stateProvider = stateProvider;
    this.helperProvider = helperProvider;
    this.holderProvider = holderProvider;
  }

  /**
   * All six providers are read on every call, and a new instance is returned.
   */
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
      a_2<Context> contextProvider,
      a_2<GalsatiaDatabase> databaseProvider,
      a_2<GalsatiaApi> preferencesProvider,
      a_2<FcmRegistrar> stateProvider,
      a_2<AssetFileManager> helperProvider,
      a_2<ItineraryHolder> holderProvider) {
    return new ItineraryPresenterFactory(
        contextProvider,
        databaseProvider,
        preferencesProvider,
        stateProvider,
        helperProvider,
        holderProvider);
  }

  /**
   * Order must match the JournalObservables constructor exactly; the parameter names are not a
   * guide to the types.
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
