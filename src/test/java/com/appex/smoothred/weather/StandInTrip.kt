/*
 * Shared helpers for the weather, flights, documents and directories screen tests. logIn starts a
 * BackendServer, points ServerSettings at it, installs a WorkManager for the current application
 * and refreshes an itinerary through the app component; it then makes that itinerary the current
 * one and saves it as the last logged reference. stop ends the test work and the server. The
 * remaining helpers run blocks off the main thread, pump the main looper until a condition holds,
 * and read or tap the texts a screen shows by walking its view tree. logIn must come before any
 * screen opens, and stop after each test.
 */
package com.appex.smoothred.weather

import com.appex.smoothred.TestWork
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.db2.DbItinerary
import app.network.ServerSettings
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.BackendServer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.time.Duration
import notification.BaseApp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test support of the weather, flights, documents and directories screen tests: the backend
 * stand-in serving, an itinerary (TRV-TRIP1 unless told) downloaded by the app's own refresh and
 * made the current one; waiting for, reading and tapping what a screen shows.
 */
class StandInTrip {

    /**
     * A new server for each helper instance; logIn starts it and stop stops it.
     */
    val backend = BackendServer(File("../stubs/backend/data"))
    /**
     * The getter reads BaseApp.appComponent on every access, so it gives the component current at
     * that moment.
     */
    val component get() = BaseApp.appComponent

    /** Starts the stand-in and refreshes [ref] from it as the app does; returns the stored itinerary. */
    fun logIn(ref: String = "TRV-TRIP1"): DbItinerary {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        // A WorkManager of this test's app: the library keeps the one of an earlier test otherwise.
        val configuration = Configuration.Builder().build()
        // setDelegate replaces whatever instance WorkManager held with one built for this test's
        // application, using the configuration's task executor.
        WorkManagerImpl.setDelegate(WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
        // blockingFirst waits on the io thread for the first emission; .first takes its first
        // component, the itinerary.
        val itinerary = component.itineraryObservables.refreshItinerary(ref).subscribeOn(Schedulers.io()).blockingFirst().first
        component.itineraryHolder.setItinerary(itinerary)
        component.lastLoggedRefStore.saveLastLogged(itinerary.refNumber, false)
        return itinerary
    }

    fun stop() {
        TestWork.stop()
        backend.stop()
    }

    /** An activity to start the screens from, as the app's other screens do. */
    fun caller(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Runs [block] on an io thread (the database refuses the main thread). */
    fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    /** Runs the main looper, letting background work go on, until [condition] holds (or [seconds] pass). */
    fun idleUntil(seconds: Int = 20, condition: () -> Boolean): Boolean {
        // The deadline is on the wall clock: the default 20 seconds gives 20,000 ms.
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < deadline) {
            // Advances the main looper's clock by 16 ms and runs whatever falls due, delayed tasks
            // included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (condition()) return true
            // The 20 ms sleep gives background threads time to post their results before the next
            // pass.
            Thread.sleep(20)
        }
        // false after the deadline; callers assert on it.
        return false
    }

    /** Waits until [activity] shows all of [expected]; fails with what it shows instead. */
    fun assertShows(activity: Activity, vararg expected: String, seconds: Int = 10) {
        // texts is read again for the message, so it shows the screen as it was when the wait
        // failed.
        if (!idleUntil(seconds) { texts(activity).containsAll(expected.toList()) }) {
            throw AssertionError("${activity.javaClass.simpleName} shows ${texts(activity)}, not all of ${expected.toList()}")
        }
    }

    /** Taps the shown view that holds [text] (the nearest clickable one around it). */
    fun clickText(activity: Activity, text: String) {
        // Depth-first search of the whole decor view for a shown TextView with exactly this text;
        // the first match wins.
        var view: View? = find(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }
        // The text itself may have no click listener, so the click goes to the nearest ancestor
        // that has one.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // The view is null when no text matched or no ancestor had a listener; checkNotNull then
        // throws IllegalStateException with this message.
        checkNotNull(view) { "Nothing to tap shows $text" }.performClick()
    }

    /**
     * Returns the view itself when it matches, otherwise the first match among its children in
     * order.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The texts the activity shows. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /**
     * isShown is false also when an ancestor is hidden, so the texts of hidden branches never
     * count; blank texts are dropped.
     */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
