package com.appex.smoothred

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.network.ServerSettings
import backend.BackendServer
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import java.io.File
import java.util.concurrent.Executors
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Test set-up of the home, inspirations and do-not-disturb tests: the backend stand-in serving, a
 * WorkManager of this test's application, the screens a test opens, destroyed when it stops, and
 * the login typed as the traveller does.
 */
class StandInScreens {

    /**
     * The stub data path is relative to the JVM's working directory, so the tests expect to run
     * from the module directory.
     */
    val backend = BackendServer(File("../stubs/backend/data"))
    /**
     * Holds every controller that open() creates, so stop() can take each one through pause, stop
     * and destroy.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    fun start() {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        // The WorkManager gets a single-thread executor of its own, which TestWork.stop shuts down
        // when the test ends.
        WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    fun stop() {
        // Work is cancelled first, before the screens and the backend it may still be calling go
        // away.
        TestWork.stop()
        // Destroyed screens leave the EventBus, so later tests' events don't reach them.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
    }

    /**
     * The controller is recorded before setup(), so a screen whose creation throws is still torn
     * down by stop().
     */
    fun <T : Activity> open(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    /** The last opened screen of [type] as it is now (a screen the app recreates is a new instance). */
    fun <T : Activity> latest(type: Class<T>): T = type.cast(screens.last { type.isInstance(it.get()) }.get())

    /** Types [operator] and [passcode] on a new login screen (after its "Log in") as the traveller does; returns the screen the login starts. */
    fun typeLogin(operator: String, passcode: String): Intent {
        typeOperatorCodeAndPasscode(open(LoginActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)), operator, passcode)
        var next: Intent? = null
        // nextStartedActivity hands out each started intent once, so the first non-null one is
        // kept in next when the loop ends.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Types the stay's operator code on [login] (after its "Log in") and fills the personal-details form it asks for with [name] and [email]. */
    fun logInStay(login: Activity, name: String, email: String) {
        tapLogIn(login)
        login.findViewById<EditText>(R.id.loginUserIdEditText).setText("STY")
        login.findViewById<TextView>(R.id.loginNextButton).performClick()
        // No passcode is typed in this flow; the step waits for the name field of the
        // personal-details form instead.
        waitFor { login.findViewById<EditText>(R.id.loginFormNameEditText) != null }
        sendPersonalDetails(login, name, email)
    }

    /** Runs the main looper, letting background work go on, until [condition] holds (15 s at most). */
    fun waitFor(condition: () -> Boolean) = Companion.waitFor(condition)

    /** The login's steps as the traveller takes them, for this set-up and the tests that keep their own screens. */
    companion object {
        /** Taps "Log in" on [login]'s hotel group screen, which opens the operator-code screen. */
        fun tapLogIn(login: Activity) {
            login.findViewById<TextView>(R.id.logInButton).performClick()
            waitFor { login.findViewById<EditText>(R.id.loginUserIdEditText) != null }
        }

        /** Types [operator] and [passcode] on [login] after its "Log in" and submits them. */
        fun typeOperatorCodeAndPasscode(login: Activity, operator: String, passcode: String) {
            tapLogIn(login)
            login.findViewById<EditText>(R.id.loginUserIdEditText).setText(operator)
            login.findViewById<TextView>(R.id.loginNextButton).performClick()
            waitFor { login.findViewById<EditText>(R.id.loginPasscodeEditText) != null }
            login.findViewById<EditText>(R.id.loginPasscodeEditText).setText(passcode)
            login.findViewById<TextView>(R.id.loginPasscodeSubmitButton).performClick()
        }

        /** Fills the stay's personal-details form shown on [login] (name, email, dates) and sends it. */
        fun sendPersonalDetails(login: Activity, name: String, email: String) {
            login.findViewById<EditText>(R.id.loginFormNameEditText).setText(name)
            login.findViewById<EditText>(R.id.loginFormEmailEditText).setText(email)
            login.findViewById<TextView>(R.id.loginFormNameSubmitButton).performClick()
            waitFor { login.findViewById<TextView>(R.id.loginFormDatesStartText) != null }
            login.findViewById<TextView>(R.id.loginFormDatesStartText).performClick()
            login.findViewById<TextView>(R.id.loginFormDatesEndText).performClick()
            // Lets the taps on the two date fields be handled before the dates are submitted.
            shadowOf(Looper.getMainLooper()).idle()
            login.findViewById<TextView>(R.id.loginFormDatesSubmitButton).performClick()
        }

        fun waitFor(condition: () -> Boolean) {
            // 750 rounds with a 20 ms sleep each give the 15 s limit, not counting the time each
            // idle() takes.
            repeat(750) {
                // idle() runs the main looper's due tasks, and the sleep gives background threads
                // time to post theirs.
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(20)
            }
            throw AssertionError("Not shown in time")
        }
    }
}
