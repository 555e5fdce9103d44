package app.di

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.AppPreferences
import app.util.SchedulerProvider
import app.util.ViewModelInjectionFactory
import dagger.Lazy
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import di.android.DaggerApplicationInjectorSetter
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import javax.inject.Provider
import notification.BaseApp
import notification.NotificationFieldInjector
import ui.background.LastLoggedRefStore
import ui.background.PreferencesRepositoryFactory

/**
 * The application component, written by hand: builds the objects from the existing factories
 * (each one once, on first use) and injects the application, the activities, services, workers
 * and fragments.
 */
class AppComponent(private val application: BaseApp) : AndroidInjector<BaseApp> {

    // Modules ---------------------------------------------------------------

    private val contextModule = ContextModule()
    private val directorySearchModule = DirectorySearchModule()

    // Application-wide objects ----------------------------------------------

    val context: Context by lazy { ContextProviderFactory.provideContext(contextModule, application) }

    val notificationManager: NotificationManager by lazy {
        NotificationManagerProviderFactory.provideNotificationManager(directorySearchModule, context)
    }

    /** The one preferences file, for every store but the last-logged reference. */
    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    val appPreferences: AppPreferences by lazy { AppPreferences(preferences) }

    /** In a file of its own: its clear() empties the whole file. */
    val lastLoggedRefStore: LastLoggedRefStore by lazy {
        PreferencesRepositoryFactory.newInstance(context.getSharedPreferences("last_logged", Context.MODE_PRIVATE))
    }

    val galsatiaDatabase: GalsatiaDatabase by lazy { GalsatiaDatabase.create(context) }

    val schedulerProvider: SchedulerProvider by lazy { SchedulerProvider() }

    val localBroadcastManager: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(context) }

    // Injectors: one entry per injected Activity, Service, Worker and Fragment -------

    private val injectors: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    )

    val androidInjector: DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(injectors, emptyMap())

    override fun inject(instance: BaseApp) {
        DaggerApplicationInjectorSetter.setAndroidInjector(instance, androidInjector)
        NotificationFieldInjector.setNotificationManager(instance, notificationManager)
        NotificationFieldInjector.setSettings(instance, appPreferences)
    }

    // Helpers ---------------------------------------------------------------

    /** An injector entry for [T]: [inject] fills the fields of each instance. */
    private inline fun <reified T : Any> injector(noinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }

    /** A view-model factory that builds the view model with [create] when first asked. */
    private fun <VM : ViewModel> viewModelFactory(create: () -> VM) = ViewModelInjectionFactory(Lazy { create() })
}
