package com.appex.smoothred.login

import com.appex.smoothred.TestWork
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db2.DbItinerary
import app.db2.DbUserData
import app.network.ServerSettings
import app.progress.ProgressDialog
import backend.BackendServer
import com.appex.smoothred.R
import com.appex.smoothred.StandInScreens
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import galsatia.pgs.com.galsatia.features.start.StartActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.time.Duration
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import util.Optional

/**
 * The login as the user goes through it on LoginActivity against the backend stand-in:
 * operator code, passcode, download, home (Inspirations: InspirationsScreenTest); a double tap on
 * Next; a refused passcode; a stay's personal-details form, after its login (typed, or its card on the hotel group
 * screen the launcher opens) and when the start opens it.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    private val backend = BackendServer(File("../stubs/backend/data"))
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
    }

    @After
    fun stop() {
        TestWork.stop()
        backend.stop()
    }

    @Test
    fun operatorCodeAndPasscodeDownloadTheTripAndOpenHome() {
        val activity = openOperatorCode()
        // The screen tells what to enter.
        for (id in listOf(R.id.loginText1, R.id.loginText2, R.id.loginText3, R.id.loginText4, R.id.loginText5))
            assertTrue(activity.findViewById<TextView>(id).text.isNotBlank())
        assertTrue(activity.findViewById<EditText>(R.id.loginUserIdEditText).hint.isNotBlank())
        activity.findViewById<EditText>(R.id.loginUserIdEditText).setText("TRV")
        activity.findViewById<TextView>(R.id.loginNextButton).performClick()
        val passcode = waitFor { activity.findViewById<EditText>(R.id.loginPasscodeEditText) }
        passcode.setText("TRIP1")
        activity.findViewById<TextView>(R.id.loginPasscodeSubmitButton).performClick()

        val next = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("TRV-TRIP1", stored(1001)?.refNumber)
    }

    @Test
    fun aDoubleTapOnNextLeavesNoLoadingDialogInFrontOfThePasscode() {
        val activity = openOperatorCode()
        activity.findViewById<EditText>(R.id.loginUserIdEditText).setText("TRV")
        val next = activity.findViewById<TextView>(R.id.loginNextButton)
        next.performClick()
        next.performClick()
        waitFor { activity.findViewById<EditText>(R.id.loginPasscodeEditText) }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it is ProgressDialog })
    }

    @Test
    fun aWrongPasscodeShowsTheUnsuccessfulLoginMessageAndStaysOnTheForm() {
        val activity = openOperatorCode()
        activity.findViewById<EditText>(R.id.loginUserIdEditText).setText("TRV")
        activity.findViewById<TextView>(R.id.loginNextButton).performClick()
        val passcode = waitFor { activity.findViewById<EditText>(R.id.loginPasscodeEditText) }
        val submit = activity.findViewById<TextView>(R.id.loginPasscodeSubmitButton)
        // An empty (or blank) passcode can't be submitted.
        passcode.setText("  ")
        assertFalse(submit.isEnabled)
        passcode.setText("NOPE")
        submit.performClick()

        val dialog = waitFor { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it !is ProgressDialog } }
        assertEquals(activity.getString(R.string.error_itinerary_not_recognised), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // The form is usable again: the loading dialog is gone and the passcode can be corrected.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it is ProgressDialog })
        assertTrue(passcode.isShown)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aStayThatRequiresPersonalDetailsAsksForThemSendsThemAndOpensHome() {
        val activity = openOperatorCode()
        activity.findViewById<EditText>(R.id.loginUserIdEditText).setText("STY")
        activity.findViewById<TextView>(R.id.loginNextButton).performClick()
        // The operator logs in by itself with its default code; the stay then asks for the name form.
        val name = waitFor { activity.findViewById<EditText>(R.id.loginFormNameEditText) }
        assertTrue(activity.findViewById<TextView>(R.id.loginFormNameHeader).text.isNotBlank())
        assertTrue(name.hint.isNotBlank())
        assertTrue(activity.findViewById<EditText>(R.id.loginFormEmailEditText).hint.isNotBlank())
        StandInScreens.sendPersonalDetails(activity, "Alex Traveller", "alex@example.com")

        val next = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The stay is stored under the reference the server combines from its passcode.
        assertEquals("STY-4711", stored(2001)?.refNumber)
        val confirmation = backend.requests().filter { it.startsWith("POST /v3/api/itineraries/STY-4711/download_confirmation -> 204") }
        assertTrue(backend.requests().toString(), confirmation.singleOrNull().orEmpty().contains("\"bookingName\":\"Alex Traveller\""))
    }

    @Test
    fun theLauncherOpensTheHotelGroupAndTheStaysCardLogsItInAndOpensItsHome() {
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val activity = Robolectric.buildActivity(LoginActivity::class.java, waitFor { shadowOf(app).nextStartedActivity }).setup().get()
        // The bundled hotel group: its logo and a card for each hotel, the stay first.
        val hotels = activity.findViewById<RecyclerView>(R.id.hotelsList)
        waitFor { activity.findViewById<ImageView>(R.id.logo).drawable?.takeIf { hotels.adapter?.itemCount == 2 } }
        hotels.getChildAt(0).performClick()
        waitFor { activity.findViewById<EditText>(R.id.loginFormNameEditText) }
        StandInScreens.sendPersonalDetails(activity, "Alex Traveller", "alex@example.com")

        val next = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("STY-4711", stored(2001)?.refNumber)
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("POST /v3/api/itineraries/STY-4711/download_confirmation -> 204") })
    }

    @Test
    fun theStartsPersonalDetailsFormSendsTheDetailsAndOpensHome() {
        // A stay logged in earlier whose personal details are still missing: the start opens the form.
        Completable.fromAction {
            BaseApp.appComponent.galsatiaDatabase.itineraryDao().upsert(DbItinerary(2001, "STY-4711", DbItinerary.ItineraryType.STAY,
                timeZone = "Europe/Athens", loginTime = 1, isRequirePersonalDetails = true))
            BaseApp.appComponent.galsatiaDatabase.userDataDao().insertAsync(DbUserData(itineraryId = 2001)).blockingGet()
        }.subscribeOn(Schedulers.io()).blockingAwait()
        BaseApp.appComponent.lastLoggedRefStore.saveLastLogged("STY-4711", false)
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val form = waitFor { shadowOf(app).nextStartedActivity }
        val activity = Robolectric.buildActivity(LoginActivity::class.java, form).setup().get()

        StandInScreens.sendPersonalDetails(activity, "Alex Traveller", "alex@example.com")

        val next = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val confirmation = backend.requests().filter { it.startsWith("POST /v3/api/itineraries/STY-4711/download_confirmation -> 204") }
        assertTrue(backend.requests().toString(), confirmation.singleOrNull().orEmpty().contains("\"email\":\"alex@example.com\""))
    }

    /** A new login screen after the hotel group screen's "Log in", as the user opens the operator-code screen. */
    private fun openOperatorCode(): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        StandInScreens.tapLogIn(activity)
        return activity
    }

    private fun stored(id: Long) = Single.fromCallable { Optional(BaseApp.appComponent.galsatiaDatabase.itineraryDao().findById(id)) }
        .subscribeOn(Schedulers.io()).blockingGet().value

    /** Runs the main looper (background work runs on io threads) until [find] gives something. */
    private fun <T> waitFor(find: () -> T?): T {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            find()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Not reached; requests: ${backend.requests()}")
    }
}
