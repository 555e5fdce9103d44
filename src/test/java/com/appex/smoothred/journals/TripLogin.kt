package com.appex.smoothred.journals

import com.appex.smoothred.TestWork
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.JobIntentService
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import app.adapter.ButtonAdapter
import app.db2.DbItinerary
import app.network.ServerSettings
import backend.BackendServer
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import io.reactivex.schedulers.Schedulers
import java.io.File
import notification.BaseApp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test set-up of the journals, gallery, POI list, messaging and push tests: the backend stand-in
 * serving and an itinerary downloaded by the app's refresh, registered for pushes and made the
 * logged one, as the login leaves it; or the login typed and home's menu tapped.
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

    /** The login typed as the traveller does (operator code TRV, then [passcode]); returns the home it opens. */
    fun typedLogIn(passcode: String = "TRIP1"): Activity {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        login.findViewById<EditText>(R.id.loginUserIdEditText).setText("TRV")
        login.findViewById<TextView>(R.id.loginNextButton).performClick()
        waitFor("the passcode field") { login.findViewById<EditText>(R.id.loginPasscodeEditText) != null }
        login.findViewById<EditText>(R.id.loginPasscodeEditText).setText(passcode)
        login.findViewById<TextView>(R.id.loginPasscodeSubmitButton).performClick()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java)).setup().get()
    }

    /** Taps [home]'s menu button [label]; returns the intent of the [screen] it starts. */
    fun tapMenu(home: Activity, label: String, screen: Class<*>): Intent {
        val buttons = home.findViewById<RecyclerView>(R.id.bottomMenuRecycler)
        waitFor("home's $label button") { (buttons.adapter as? ButtonAdapter)?.buttons?.any { it.label == label } == true }
        val index = (buttons.adapter as ButtonAdapter).buttons.indexOfFirst { it.label == label }
        buttons.scrollToPosition(index)
        waitFor("the $label button shown") { buttons.findViewHolderForAdapterPosition(index) != null }
        buttons.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        return started(screen)
    }

    private fun started(screen: Class<*>): Intent {
        var next: Intent? = null
        waitFor("${screen.simpleName} started") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == screen.name }?.also { next = it } != null }
        return next!!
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
