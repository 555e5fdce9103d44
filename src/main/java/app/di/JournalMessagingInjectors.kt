package app.di

/** The journals, gallery and messaging screens' and the push service's injector entries. */
internal fun AppComponent.journalMessagingInjectors(): List<InjectorEntry> = listOf(
)
