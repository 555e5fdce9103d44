package com.appex.smoothred.login

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.network.ServerSettings
import backend.BackendServer
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import notification.BaseApp
import org.junit.After
import util.Optional
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The login (issue 9) as the user goes through it on LoginActivity against the backend stand-in:
 * operator code, passcode, download, home.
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
        backend.stop()
    }

    @Test
    fun operatorCodeAndPasscodeDownloadTheTripAndOpenHome() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        activity.findViewById<EditText>(R.id.loginUserIdEditText).setText("TRV")
        activity.findViewById<TextView>(R.id.loginNextButton).performClick()
        val passcode = waitFor { activity.findViewById<EditText>(R.id.loginPasscodeEditText) }
        passcode.setText("TRIP1")
        activity.findViewById<TextView>(R.id.loginPasscodeSubmitButton).performClick()

        val next = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("TRV-TRIP1", stored(1001)?.refNumber)
    }

    private fun stored(id: Long) = Single.fromCallable { Optional(BaseApp.appComponent.galsatiaDatabase.itineraryDao().findById(id)) }
        .subscribeOn(Schedulers.io()).blockingGet().value

    /** Runs the main looper (background work runs on io threads) until [find] gives something. */
    private fun <T> waitFor(find: () -> T?): T {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Not reached; requests: ${backend.requests()}")
    }
}
