/*
 * Drives StartActivity under Robolectric from a chosen stored state. Each test stores an itinerary
 * as last logged, launches the start screen and checks the first activity it starts.
 */
package com.appex.smoothred

import android.content.Intent
import android.os.Looper
import app.booking2.FormSection
import app.db2.DbItinerary
import app.db2.DbUserData
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import galsatia.pgs.com.galsatia.features.start.StartActivity
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import notification.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Where StartActivity goes from what is stored: nothing to the login, a logged itinerary to
 * home, a logged inspiration to Inspirations, a stay still missing its required personal details
 * to the login's personal-details form.
 */
@RunWith(RobolectricTestRunner::class)
class StartRouteTest {

    /**
     * This is a getter, so BaseApp.appComponent is read at each use rather than once when the test
     * instance is built.
     */
    private val component get() = BaseApp.appComponent

    @Test
    fun freshInstallGoesToTheLogin() {
        assertEquals(LoginActivity::class.java.name, startedFromStart().component?.className)
    }

    @Test
    fun loggedItineraryGoesHome() {
        logIn(DbItinerary(1001, "TRV-TRIP1", DbItinerary.ItineraryType.TRIP, timeZone = "Europe/Athens", loginTime = 1))
        assertEquals(MainActivity::class.java.name, startedFromStart().component?.className)
    }

    @Test
    fun loggedInspirationGoesToInspirations() {
        logIn(DbItinerary(3001, "TRV-IDEAS", DbItinerary.ItineraryType.INSPIRATION, loginTime = 1))
        assertEquals(InspirationsActivity::class.java.name, startedFromStart().component?.className)
    }

    @Test
    fun stayWithoutItsRequiredPersonalDetailsOpensTheForm() {
        logIn(DbItinerary(2001, "STY-4711", DbItinerary.ItineraryType.STAY, timeZone = "Europe/Athens", loginTime = 1, isRequirePersonalDetails = true),
            DbUserData(itineraryId = 2001))
        val started = startedFromStart()
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        // The -1 default makes a missing FORM_MODE extra fail the comparison.
        assertEquals(FormSection.REQUIRED_PERSONAL_DETAILS.sectionId, started.getShortExtra("FORM_MODE", -1))
    }

    /** Leaves [itinerary] (with [userData]) stored and last logged, as the login does. */
    private fun logIn(itinerary: DbItinerary, userData: DbUserData? = null) {
        // Room refuses database work on the main thread, so the writes run on the io scheduler.
        // blockingAwait holds the test until they are done.
        Completable.fromAction {
            component.galsatiaDatabase.itineraryDao().upsert(itinerary)
            // User data is written only when given, and it is waited for inside the same action.
            userData?.let { component.galsatiaDatabase.userDataDao().insertAsync(it).blockingGet() }
        }.subscribeOn(Schedulers.io()).blockingAwait()
        // The second argument tells whether the itinerary is an inspiration.
        component.lastLoggedRefStore.saveLastLogged(itinerary.refNumber, itinerary.type == DbItinerary.ItineraryType.INSPIRATION)
    }

    /** Launches the start screen and runs the main looper until it starts the next screen. */
    private fun startedFromStart(): Intent {
        val app = RuntimeEnvironment.getApplication()
        // The package's launch intent names the manifest's launcher activity, as a launch from the
        // system would.
        Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Up to 300 rounds of 100 ms looper time give the start screen 30 s of simulated time,
        // with short real sleeps so background threads can progress.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("The start screen started nothing")
    }
}
