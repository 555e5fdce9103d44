package com.appex.smoothred.journals

import com.appex.smoothred.TestWork
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.work.impl.WorkManagerImpl
import app.db2.DbItinerary
import app.network.ServerSettings
import backend.BackendServer
import io.reactivex.schedulers.Schedulers
import java.io.File
import notification.BaseApp
import org.robolectric.Shadows.shadowOf

/**
 * Test set-up of the journals, gallery, messaging and push tests: the backend stand-in serving and
 * an itinerary downloaded by the app's refresh, registered for pushes and made the logged one, as
 * the login leaves it.
 */
object TripLogin {

    fun startBackend(): BackendServer = BackendServer(File("../stubs/backend/data")).apply {
        resetWorkManager()
        start()
        ServerSettings.useHost(baseUrl())
    }

    fun stop(backend: BackendServer) {
        TestWork.stop()
        backend.stop()
        resetWorkManager()
    }

    /**
     * WorkManager and JobIntentService keep state in statics, which here outlive each test's
     * application (on a device a process has one): dropped so the app starts them anew.
     */
    private fun resetWorkManager() {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // JobIntentService keeps each service's enqueuer, with an earlier application's JobScheduler.
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun logIn(ref: String = "TRV-TRIP1"): DbItinerary {
        val component = BaseApp.appComponent
        val (saved, _) = component.itineraryObservables.refreshItinerary(ref).subscribeOn(Schedulers.io()).blockingFirst()
        component.fcmRegistrar.registerWithToken(saved.refNumber, null, null).subscribeOn(Schedulers.io()).blockingSubscribe()
        val itinerary = component.galsatiaDatabase.itineraryDao().getItineraryById(saved.id).subscribeOn(Schedulers.io()).blockingGet()
        component.itineraryHolder.setItinerary(itinerary)
        component.lastLoggedRefStore.saveLastLogged(itinerary.refNumber, false)
        return itinerary
    }

    /** Runs the main looper, letting background work go on, until [done] or about twenty seconds. */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("Not seen: $what")
    }
}
