/*
 * Brings the app to a logged-in state for the Robolectric screen tests. start runs in a fixed
 * order: it starts the local BackendServer, points ServerSettings at it, installs a WorkManager
 * delegate, downloads the itinerary for [ref] through the app component, makes it the current and
 * last logged one, and registers the push token. Screens built after start see this state, and
 * stop ends queued work through TestWork and then shuts down the server. The companion helpers run
 * the main looper until a condition holds and collect the visible texts of a view tree.
 */
package com.appex.smoothred.maps

import com.appex.smoothred.TestWork
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.db2.DbItinerary
import app.network.ServerSettings
import backend.BackendServer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Executors
import notification.BaseApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test setup of the settings, daily, map and POI list tests: the backend stand-in serving, and an
 * itinerary downloaded by the app's own refresh (ItineraryObservables) and made the current one,
 * as a login leaves it.
 */
class LoggedTrip(val ref: String = "TRV-TRIP1") {

    /**
     * The relative path is resolved against the test process's working directory, so the tests
     * must run from a directory next to stubs.
     */
    val backend = BackendServer(File("../stubs/backend/data"))
    val component get() = BaseApp.appComponent
    lateinit var itinerary: DbItinerary

    fun start(): LoggedTrip {
        backend.start()
        // This must come before the refresh below, or the itinerary download would go to the
        // default host instead of the local server.
        ServerSettings.useHost(backend.baseUrl())
        // On a device the WorkManager library starts itself from its manifest provider. A delegate
        // of this test's own (WorkManager.initialize would keep its first instance for the next tests).
        val configuration = Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build()
        // The single-thread executor runs the delegate's work one job at a time, off the test
        // thread.
        WorkManagerImpl.setDelegate(WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
        // blockingFirst waits for the refresh's first emission, and .first takes the itinerary out
        // of the emitted pair. Because of subscribeOn, the download and database work run on an io
        // thread rather than the test thread.
        itinerary = component.itineraryObservables.refreshItinerary(ref).subscribeOn(Schedulers.io()).blockingFirst().first
        component.itineraryHolder.setItinerary(itinerary)
        component.lastLoggedRefStore.saveLastLogged(itinerary.refNumber, false)
        // The login registers the device's push token for the itinerary.
        component.fcmRegistrar.registerWithToken(itinerary.refNumber, itinerary.gcmRegisterId, itinerary.loginId, true).subscribeOn(Schedulers.io()).blockingSubscribe()
        return this
    }

    fun stop() {
        TestWork.stop()
        backend.stop()
    }

    companion object {
        /** Runs the main looper, letting background work go on, until [condition] holds (15 s at most). */
        fun waitFor(condition: () -> Boolean) {
            // The loop gives up after 15 000 ms without throwing, so a caller sees a timeout only
            // through its own assertion after the call.
            val deadline = System.currentTimeMillis() + 15000
            while (!condition() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // One more pass runs any main-thread tasks that were posted while the last check ran.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The texts [view] shows. */
        fun texts(view: View): List<String> = when {
            // isShown is false when the view or any of its ancestors is hidden, so a whole hidden
            // subtree adds nothing.
            !view.isShown -> emptyList()
            // Blank texts are dropped, so a TextView holding only spaces contributes nothing.
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
