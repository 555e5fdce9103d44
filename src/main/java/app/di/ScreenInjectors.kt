/*
 * Gathers every screen's injector entry by joining the five group lists in a fixed order, and
 * holds the field-filling step that most notification-based screens' injectors run before setting
 * their own fields. Each group file builds its entries from this component's objects.
 */
package app.di

import app.ui.base.NotificationBaseActivity
import dagger.android.AndroidInjector
import javax.inject.Provider

/** An injector entry: the injected class and the factory of its injector. */
typealias InjectorEntry = Pair<Class<*>, Provider<AndroidInjector.Factory<*>>>

/** The screens' injector entries, one file per group of screens. */
internal fun AppComponent.screenInjectors(): List<InjectorEntry> =
    startLoginInjectors() + homeInjectors() + settingsMapInjectors() + weatherDocumentsInjectors() + journalMessagingInjectors()

/** Fills the fields every NotificationBaseActivity has injected. */
internal fun AppComponent.injectNotificationBase(activity: NotificationBaseActivity) {
    activity.galsatiaDatabase = galsatiaDatabase
    activity.referenceHistoryService = referenceHistoryService
    activity.lastLoggedRefStore = lastLoggedRefStore
    activity.itineraryHolder = itineraryHolder
    activity.itineraryObservables = itineraryObservables
    // The field names and the component names differ here: sessionStore takes notificationSync and
    // firebaseManager takes fcmRegistrar.
    activity.sessionStore = notificationSync
    activity.firebaseManager = fcmRegistrar
}
