package app.di

/** The weather, flights, documents, PDF, directories, daily activities and vouchers screens' injector entries. */
internal fun AppComponent.weatherDocumentsInjectors(): List<InjectorEntry> = listOf(
)
