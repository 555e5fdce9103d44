/*
 * Base application class that owns the app-wide dependency graph and some global flags. onCreate
 * records the instance, builds AppComponent and lets DaggerApplication inject through
 * applicationInjector. It then creates the notification channels, which need the injected manager.
 * Activities report resume and pause to keep a foreground count. The companion holds the
 * component, the instance returned by instance() and the database-upgrade flag, which is exposed
 * through a Provider.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.work.Configuration
import app.di.AppComponent
import app.prefs.AppPreferences
import dagger.android.AndroidInjector
import di.android.DaggerApplication
import javax.inject.Provider

/**
 * Base of the application class: builds the application component, injects itself through it,
 * tracks whether an activity is on screen and creates the notification channels. WorkManager starts
 * on first use with its default configuration (the library manifests, whose initializer would
 * start it, are not merged here).
 */
abstract class BaseApp : DaggerApplication(), Configuration.Provider {

    // Dependency injection --------------------------------------------------

    /** Written by [NotificationFieldInjector]. */
    lateinit var notificationManager: NotificationManager

    /** Written by [NotificationFieldInjector]. */
    lateinit var settings: AppPreferences

    // State -----------------------------------------------------------------

    /** Activities resumed and not yet paused. */
    private var resumedActivities = 0

    /** True while the legacy database upgrade runs. */
    val isUpgrading: Boolean
        get() = stateHolder.get().isDbUpgradeRunning

    // Lifecycle -------------------------------------------------------------

    override fun onCreate() {
        // Set first so that instance() already works while injection runs.
        current = this
        // Set before the injection in super.onCreate: the legacy database helper asks for it.
        appComponent = AppComponent(this)
        // DaggerApplication injects here through applicationInjector, which fills
        // notificationManager and settings. This must come before createNotificationChannels,
        // which reads the lateinit manager and would throw if it were unset.
        super.onCreate()
        createNotificationChannels()
    }

    /**
     * Returns the component built in onCreate; reading it earlier throws because the property is
     * lateinit.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> = appComponent

    /**
     * Plain default configuration, with no custom worker factory or executor.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    // Visibility ------------------------------------------------------------

    fun activityResumed() {
        resumedActivities++
    }

    fun activityPaused() {
        // The guard keeps the count at zero when a pause arrives without a matching resume, so it
        // never goes negative.
        if (resumedActivities > 0) resumedActivities--
    }

    /**
     * For example, A resumes (1), B resumes (2) and A pauses (1): the app still counts as in the
     * foreground.
     */
    fun isInForeground(): Boolean = resumedActivities > 0

    fun isAppVisible(): Boolean = isInForeground()

    // Notifications ---------------------------------------------------------

    private fun createNotificationChannels() {
        // Notification channels exist only from API 26 onward, so older devices return here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Android keeps an existing channel with the same id, so creating the channels again on
        // every launch is harmless.
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID_TRIP, "Trip updates", NotificationManager.IMPORTANCE_HIGH)
        )
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID_SYNC, "Downloads", NotificationManager.IMPORTANCE_LOW)
        )
    }

    /** Whether the legacy database upgrade is running; set by the database helper. */
    class UpgradeState {
        @Volatile
        var isDbUpgradeRunning: Boolean = false
    }

    companion object {
        /** Channel of the notifications about the trip: updates, messages, flights, inspirations. */
        const val CHANNEL_ID_TRIP = "trip"

        /** Channel of the foreground notifications of refreshes, downloads and syncs. */
        const val CHANNEL_ID_SYNC = "sync"

        /**
         * Assigned in onCreate; any read before that throws.
         */
        lateinit var appComponent: AppComponent

        /**
         * There is one UpgradeState per process, and stateHolder always hands out this same
         * object, so every holder sees the same flag.
         */
        private val upgradeState = UpgradeState()

        @JvmField
        val stateHolder: Provider<UpgradeState> = Provider { upgradeState }

        /**
         * Set at the start of onCreate; instance() throws if called before that.
         */
        private lateinit var current: BaseApp

        @JvmStatic
        fun instance(): BaseApp = current
    }
}
