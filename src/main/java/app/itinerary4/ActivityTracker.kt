/*
 * Follows the app's activities through the lifecycle callbacks. A counter of resumed activities
 * answers whether any is in front, and a weak reference keeps the one most recently created or
 * resumed. Both change only inside the callbacks, which Android calls on the main thread. The
 * single instance is made and registered with BaseApp on the first instance() call, so activities
 * resumed before that call are not counted.
 */
package app.itinerary4

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import notification.BaseApp

/**
 * Knows which of the app's activities is on screen, for the work that runs outside any screen (a
 * push) and wants to show something on the one in front. Registers itself with the application
 * when first asked for; the application may call [instance] at start so that it sees every
 * activity from the first one on.
 */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {

    private var resumed = 0
    private var last: WeakReference<Activity>? = null

    /** Whether an activity of the app is resumed now. */
    fun hasVisibleActivity(): Boolean = resumed > 0

    /** The activity resumed last; fails when none was seen. */
    fun lastActivity(): Activity = last?.get() ?: throw IllegalStateException("No activity seen")

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        last = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        resumed++
        last = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The guard keeps the count at 0 or above, for example when a pause arrives for a resume
        // that came before registration.
        if (resumed > 0) resumed--
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only when the destroyed activity is the one held, so the end of
        // another activity keeps it.
        if (last?.get() === activity) last = null
    }

    companion object {
        @Volatile
        private var tracker: ActivityTracker? = null

        @JvmStatic
        @Synchronized
        fun instance(): ActivityTracker = tracker ?: ActivityTracker().also {
            tracker = it
            BaseApp.instance().registerActivityLifecycleCallbacks(it)
        }
    }
}
