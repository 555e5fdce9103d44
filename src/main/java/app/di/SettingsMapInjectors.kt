package app.di

/** The settings, do-not-disturb, features, nested itinerary, daily, map and POI list screens' injector entries. */
internal fun AppComponent.settingsMapInjectors(): List<InjectorEntry> = listOf(
)
