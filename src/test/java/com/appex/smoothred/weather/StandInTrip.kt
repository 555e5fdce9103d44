package com.appex.smoothred.weather

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.db2.DbItinerary
import app.network.ServerSettings
import backend.BackendServer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import notification.BaseApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test support of the weather, flights, documents and directories screen tests: the backend
 * stand-in serving, TRV-TRIP1 downloaded by the app's own refresh and made the current itinerary.
 */
class StandInTrip {

    private val backend = BackendServer(File("../stubs/backend/data"))
    val component get() = BaseApp.appComponent

    /** Starts the stand-in and refreshes TRV-TRIP1 from it as the app does; returns the stored itinerary. */
    fun logIn(): DbItinerary {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        val itinerary = component.itineraryObservables.refreshItinerary("TRV-TRIP1").subscribeOn(Schedulers.io()).blockingFirst().first
        component.itineraryHolder.setItinerary(itinerary)
        component.lastLoggedRefStore.saveLastLogged(itinerary.refNumber, false)
        return itinerary
    }

    fun stop() = backend.stop()

    /** An activity to start the screens from, as the app's other screens do. */
    fun caller(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Runs [block] on an io thread (the database refuses the main thread). */
    fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    /** Runs the main looper, letting background work go on, until [condition] holds (or 10 s pass). */
    fun idleUntil(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The texts the activity shows. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
