package app.di

import galsatia.pgs.com.galsatia.features.start.StartActivity
import start.StartViewModel

/** The start and login screens' injector entries. */
internal fun AppComponent.startLoginInjectors(): List<InjectorEntry> = listOf(
    injector<StartActivity> { it.viewModelInjectionFactory = viewModelFactory { StartViewModel(schedulerProvider, itineraryLoader) } },
)
