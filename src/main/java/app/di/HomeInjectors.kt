package app.di

/** The home, saved trips, inspirations, web page and hotel info screens' injector entries. */
internal fun AppComponent.homeInjectors(): List<InjectorEntry> = listOf(
)
