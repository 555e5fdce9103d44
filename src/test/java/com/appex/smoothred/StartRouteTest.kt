package com.appex.smoothred

import android.os.Looper
import app.db2.DbItinerary
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import notification.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartViewModel
import start.StartViewModel.Navigation

/**
 * J2: where the start goes from what is stored: nothing to the login, a logged itinerary to home,
 * a logged inspiration to Inspirations. (StartActivity follows this decision; it enters the build
 * with the login, home and Inspirations screens.)
 */
@RunWith(RobolectricTestRunner::class)
class StartRouteTest {

    private val component get() = BaseApp.appComponent

    @Test
    fun freshInstallGoesToTheLogin() {
        assertEquals(Navigation.Proceed, startNavigation())
    }

    @Test
    fun loggedItineraryGoesHome() {
        logIn(DbItinerary(1001, "TRV-TRIP1", DbItinerary.ItineraryType.TRIP, timeZone = "Europe/Athens", loginTime = 1))
        assertEquals(Navigation.Main("Europe/Athens"), startNavigation())
    }

    @Test
    fun loggedInspirationGoesToInspirations() {
        logIn(DbItinerary(3001, "TRV-IDEAS", DbItinerary.ItineraryType.INSPIRATION, loginTime = 1))
        assertEquals(Navigation.Inspirations("TRV-IDEAS"), startNavigation())
    }

    /** Leaves [itinerary] stored and last logged, as the login does. */
    private fun logIn(itinerary: DbItinerary) {
        Completable.fromAction { component.galsatiaDatabase.itineraryDao().upsert(itinerary) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        component.lastLoggedRefStore.saveLastLogged(itinerary.refNumber, itinerary.type == DbItinerary.ItineraryType.INSPIRATION)
    }

    /** The start's decision, as StartActivity gets it from its view model. */
    private fun startNavigation(): Navigation? {
        val viewModel = StartViewModel(component.schedulerProvider, component.itineraryLoader)
        var navigation: Navigation? = null
        var error: Throwable? = null
        viewModel.navigation.observeForever { navigation = it.getContentIfNotHandled() }
        viewModel.errors.observeForever { error = it.getContentIfNotHandled() }
        viewModel.startLoading()
        repeat(500) {
            if (navigation == null && error == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        error?.let { throw AssertionError("The start failed", it) }
        return navigation
    }
}
