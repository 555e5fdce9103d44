package com.appex.smoothred.journals

import com.appex.smoothred.R
import com.appex.smoothred.StandInScreens
import com.appex.smoothred.TestWork
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ButtonAdapter
import app.db2.DbClient
import androidx.core.app.JobIntentService
import androidx.work.impl.WorkManagerImpl
import app.db2.DbItinerary
import app.network.ServerSettings
import backend.BackendServer
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import io.reactivex.schedulers.Schedulers
import java.io.File
import notification.BaseApp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Test set-up of the journals, gallery, POI list, messaging, push and settings tests: the backend stand-in
 * serving and an itinerary downloaded by the app's refresh, registered for pushes and made the
 * logged one, as the login leaves it; or the login typed and home's controls used, as the
 * traveller does, with the screens opened destroyed when the test stops.
 */
object TripLogin {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Shared object state across tests. stop() destroys these screens and empties the list so the
     * next test starts with none.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * Resets the work statics before the server starts, then directs the app at the server's base
     * URL.
     */
    fun startBackend(): BackendServer = BackendServer(File("../stubs/backend/data")).apply {
        resetWorkManager()
        start()
        ServerSettings.useHost(baseUrl())
    }

    fun stop(backend: BackendServer) {
        // Destroyed screens leave the EventBus, so later tests' events don't reach them.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        screens.clear()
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
        // Reflection reaches the private field. Clearing both the delegate and the cached default
        // instance keeps the previous test's WorkManager from being returned.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // JobIntentService keeps each service's enqueuer, with an earlier application's JobScheduler.
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun logIn(ref: String = "TRV-TRIP1"): DbItinerary {
        val component = BaseApp.appComponent
        // Runs the refresh on an io thread and blocks on its first emission. The first part of the
        // pair is the saved itinerary.
        val (saved, _) = component.itineraryObservables.refreshItinerary(ref).subscribeOn(Schedulers.io()).blockingFirst()
        // Registers for pushes under the saved reference, with null for the other two arguments,
        // and waits for completion.
        component.fcmRegistrar.registerWithToken(saved.refNumber, null, null).subscribeOn(Schedulers.io()).blockingSubscribe()
        // Reread from the database, so the holder gets the stored row.
        val itinerary = component.galsatiaDatabase.itineraryDao().getItineraryById(saved.id).subscribeOn(Schedulers.io()).blockingGet()
        component.itineraryHolder.setItinerary(itinerary)
        component.lastLoggedRefStore.saveLastLogged(itinerary.refNumber, false)
        return itinerary
    }

    /** Runs the main looper, letting background work go on, until [done] or about twenty seconds. */
    fun waitFor(what: String, done: () -> Boolean) {
        // 800 rounds of a 25 ms sleep give the twenty seconds, plus the looper's own work. done is
        // checked after each idle, so a condition already true costs one idle.
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        // The label in the failure names what was waited for.
        throw AssertionError("Not seen: $what")
    }

    /** The login typed as a new traveller does it ("Log in", operator code TRV, passcode TRIP1); returns home as it opens. */
    internal fun logInAtHome(): MainActivity {
        // Added to screens before setup, so stop() destroys it even if a later step fails.
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).also { screens.add(it) }.setup().get()
        StandInScreens.typeOperatorCodeAndPasscode(login, "TRV", "TRIP1")
        return nextScreen(MainActivity::class.java)
    }

    /** On home's traveller dialog, picks [traveller] and saves [friendlyName]; waits for the rename on the stand-in. */
    fun pickTraveller(backend: BackendServer, traveller: String, friendlyName: String) {
        val clients = shownDialog { it.findViewById<ListView>(R.id.clientsListView) != null }
        val list = clients.findViewById<ListView>(R.id.clientsListView)!!
        // Rows are DbClient items matched by full name. first throws if the traveller isn't
        // listed.
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as DbClient).fullName == traveller }
        list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
        clients.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val name = shownDialog { it.findViewById<EditText>(R.id.editTextFriendlyName) != null }
        name.findViewById<EditText>(R.id.editTextFriendlyName)!!.setText(friendlyName)
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the rename") { backend.requests().any { it.startsWith("PUT ") && "/clients -> 204" in it } }
    }

    /** Taps home's menu button [label] and opens the screen it starts, which must be a [type]. */
    internal fun <T : Activity> openFromMenu(home: MainActivity, label: String, type: Class<T>): T {
        val buttons = home.findViewById<RecyclerView>(R.id.bottomMenuRecycler)
        // Recomputed on each call, because the adapter and its buttons can change while home
        // loads. Gives -1 while there is no adapter or no such label.
        fun index() = (buttons.adapter as? ButtonAdapter)?.buttons?.indexOfFirst { it.label == label } ?: -1
        waitFor("home's $label button") { index() >= 0 }
        // Scrolled first, because a RecyclerView only has view holders for rows it has laid out.
        buttons.scrollToPosition(index())
        waitFor("home's $label button shown") { buttons.findViewHolderForAdapterPosition(index()) != null }
        buttons.findViewHolderForAdapterPosition(index())!!.itemView.performClick()
        return nextScreen(type)
    }

    /**
     * Opens the next [type] screen the app starts; destroyed when the test stops. Others started
     * meanwhile (the system's permission request) are passed over.
     */
    fun <T : Activity> nextScreen(type: Class<T>): T {
        var next: Intent? = null
        waitFor("a started ${type.simpleName}") {
            // Drains started intents until one names type and keeps it in next. Intents for other
            // screens before it are dropped; later ones stay queued.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }?.also { next = it } != null
        }
        // Tracked in screens for teardown. setup() takes the activity through create, start and
        // resume.
        return Robolectric.buildActivity(type, next).also { screens.add(it) }.setup().get()
    }

    private fun shownDialog(match: (AlertDialog) -> Boolean): AlertDialog {
        var dialog: AlertDialog? = null
        // Takes the newest showing AlertDialog that match accepts. Until one is found, dialog
        // stays null and polling goes on.
        waitFor("the dialog") { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing && match(it) }.also { dialog = it } != null }
        return dialog!!
    }
}
