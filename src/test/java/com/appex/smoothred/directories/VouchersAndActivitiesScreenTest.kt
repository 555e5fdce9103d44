/*
 * Logs the stay STY-ROOM7 in, then checks two lists in turn: vouchers, then daily activities. For
 * each, it starts the list from trip.caller(), builds it from the intent Robolectric recorded and
 * checks its titles. It then taps one title and builds the DirectoryDetailsActivity the tap
 * started to check its text.
 */
package com.appex.smoothred.directories

import com.appex.smoothred.weather.StandInTrip
import galsatia.pgs.com.galsatia.features.directories.dailyactivities.view.DailyActivitiesListActivity
import galsatia.pgs.com.galsatia.features.directories.directory.view.DirectoryDetailsActivity
import galsatia.pgs.com.galsatia.features.directories.vouchers.view.VouchersListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The vouchers and daily activities screens over the stand-in's stay STY-ROOM7 (as the refresh
 * stored it): each lists the stay's entries, and a tap opens the entry's details.
 */
@RunWith(RobolectricTestRunner::class)
class VouchersAndActivitiesScreenTest {

    private val trip = StandInTrip()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = trip.stop()

    @Test
    fun listTheStaysVouchersAndActivitiesAndOpenOne() {
        // The login comes first, so the stay's entries are stored before either list opens.
        trip.logIn("STY-ROOM7")

        VouchersListActivity.start(trip.caller())
        // nextStartedActivity consumes the recorded intent; setup() creates and resumes the screen
        // from it.
        val vouchers = Robolectric.buildActivity(VouchersListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        trip.assertShows(vouchers, "Spa session", "Dinner for two")
        trip.clickText(vouchers, "Dinner for two")
        // The tap's start can follow background work. peek waits without taking the intent, so the
        // next line still gets it.
        assertTrue(trip.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        val voucher = shadowOf(app).nextStartedActivity
        assertEquals(DirectoryDetailsActivity::class.java.name, voucher.component!!.className)
        val voucherDetails = Robolectric.buildActivity(DirectoryDetailsActivity::class.java, voucher).setup().get()
        trip.assertShows(voucherDetails, "Valid on any evening.")

        // The voucher intents were already consumed, so the next intent here is the activities
        // list.
        DailyActivitiesListActivity.start(trip.caller())
        val activities = Robolectric.buildActivity(DailyActivitiesListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        trip.assertShows(activities, "Morning yoga", "Sunset walk")
        trip.clickText(activities, "Morning yoga")
        assertTrue(trip.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        val activity = shadowOf(app).nextStartedActivity
        assertEquals(DirectoryDetailsActivity::class.java.name, activity.component!!.className)
        val activityDetails = Robolectric.buildActivity(DirectoryDetailsActivity::class.java, activity).setup().get()
        trip.assertShows(activityDetails, "8:00 on the lawn.")
    }
}
