package com.appex.smoothred.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ButtonAdapter
import app.adapter.ItemAdapter
import app.db2.DbItinerary
import app.network.ServerSettings
import backend.BackendServer
import com.appex.smoothred.R
import com.appex.smoothred.StandInScreens
import com.pgssoft.carousel.CarouselLayoutManager
import drawer.DrawerAdapter
import galsatia.pgs.com.galsatia.components.services.refresh.ItineraryRefreshService
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import galsatia.pgs.com.galsatia.features.trips.SavedTripsActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.optional

/**
 * The home screen: the itinerary logged in (typed) and refreshed from the backend
 * stand-in, with title, countdown, carousel (the nested stay, picked to open its own home) and
 * bottom menu; each button opens its screen; the drawer lists the stored itineraries; a refresh of
 * a trip the server no longer has removes it and opens the login.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component get() = BaseApp.appComponent
    private val screens = StandInScreens()
    private val backend get() = screens.backend

    @get:Rule
    val temporary = TemporaryFolder()

    @Before
    fun start() {
        screens.start()
    }

    @After
    fun stop() {
        screens.stop()
    }

    @Test
    fun homeShowsTheItineraryWithItsCarouselAndEachButtonOpensItsScreen() {
        val trip = logIn("TRV-TRIP1")
        val home = screens.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val buttons = home.findViewById<RecyclerView>(R.id.bottomMenuRecycler)
        // The login leaves out the nested stay; the drawer's Refresh brings it with the trip.
        refresh(home)
        screens.waitFor { buttons.adapter != null && home.findViewById<RecyclerView>(R.id.carouselRecyclerView)?.adapter != null }

        assertEquals(trip.getDisplayTitle(), home.findViewById<TextView>(R.id.includeFooter).text.toString())
        // The trip starts in the future: the countdown shows the days to its departure.
        val days = (trip.departureDate!! * 1000 - System.currentTimeMillis()) / 86_400_000
        assertEquals(days.toDouble(), home.findViewById<TextView>(R.id.textDays).text.toString().toDouble(), 1.0)
        // The stay is nested in the trip's first location: the carousel shows both.
        val carouselView = home.findViewById<RecyclerView>(R.id.carouselRecyclerView)
        val carousel = carouselView.adapter as ItemAdapter
        // (The stay STY-ROOM7 is stored under the reference its passcode gives.)
        assertEquals(setOf(trip.refNumber, "STY-4711"), carousel.items.map { it.itinerary.refNumber }.toSet())
        val stay = carousel.items.first { it.itinerary.id != trip.id }.itinerary

        val adapter = buttons.adapter as ButtonAdapter
        assertEquals(MENU, adapter.buttons.map { it.label })
        val opened = adapter.buttons.indices.associate { index ->
            settle()
            buttons.scrollToPosition(index)
            screens.waitFor { buttons.findViewHolderForAdapterPosition(index) != null }
            buttons.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            var next: Intent? = null
            screens.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            adapter.buttons[index].label to next!!.component!!.className.substringAfterLast('.')
        }
        assertEquals(mapOf(
            "Summary" to "GalleryActivity", "Gallery" to "GalleryActivity", "POI list" to "PoiListActivity",
            "Daily" to "DailyActivity", "Travel documents" to "DocumentsActivity", "Destination documents" to "MainPdfActivity",
            "Maps" to "MapActivity", "Weather" to "WeatherActivity", "Flights" to "FlightsActivity",
            "Directory" to "DirectoryListActivity", "Posts" to "JournalActivity", "Messaging" to "MessagesActivity",
            "Inspirations" to "InspirationsActivity",
        ), opened)

        // The carousel centres the stay; picking it opens the stay's own home (the screen is recreated).
        val layout = carouselView.layoutManager as CarouselLayoutManager
        val stayIndex = carousel.items.indexOfFirst { it.itinerary.id == stay.id }
        settle()
        screens.waitFor { layout.findCenterPosition() == stayIndex }
        carouselView.findViewHolderForAdapterPosition(stayIndex)!!.itemView.performClick()
        val stayHome = { screens.latest(MainActivity::class.java) }
        val stayButtons = { (stayHome().findViewById<RecyclerView>(R.id.bottomMenuRecycler).adapter as? ButtonAdapter)?.buttons?.map { it.label } }
        screens.waitFor { stayHome().findViewById<TextView>(R.id.includeFooter).text.toString() == stay.getDisplayTitle() && stayButtons()?.firstOrNull() == "Hotel info" }
        assertEquals(listOf("Hotel info", "Directory", "Vouchers", "Daily activities", "Do not disturb", "Weather", "Messaging"), stayButtons())
    }

    @Test
    fun theDrawerListsBothItinerariesAndSavedTripsSwitchesToTheChosenOne() {
        val trip = logIn("TRV-TRIP1")
        // The drawer's Refresh brings the stay nested in the trip; home opened again lists both.
        refresh(screens.open(MainActivity::class.java, Intent(app, MainActivity::class.java)))
        var found: DbItinerary? = null
        screens.waitFor { stored("STY-4711")?.also { found = it } != null }
        val stay = found!!
        val home = screens.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val drawer = home.findViewById<ListView>(R.id.leftDrawer)
        val drawerItems = { (0 until drawer.adapter.count).map { drawer.adapter.getItem(it) as DrawerAdapter.DrawerItemModel } }
        screens.waitFor { drawerItems().any { it.textResId == R.string.menu_previous_itinerary } }
        assertEquals(setOf(trip.getDisplayTitle(), stay.getDisplayTitle()),
            drawerItems().filter { it.textResId == R.string.menu_previous_itinerary }.map { it.label }.toSet())

        // "Load new" opens the login for a result, as "view all" opens the saved trips; opening
        // the stay there returns it to home.
        settle()
        val loadNew = drawerItems().indexOfFirst { it.textResId == R.string.menu_load_new }
        drawer.performItemClick(drawer.adapter.getView(loadNew, null, drawer), loadNew, drawer.adapter.getItemId(loadNew))
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component!!.className)
        val viewAll = drawerItems().indexOfFirst { it.textResId == R.string.menu_view_all }
        drawer.performItemClick(drawer.adapter.getView(viewAll, null, drawer), viewAll, drawer.adapter.getItemId(viewAll))
        val request = shadowOf(home).nextStartedActivityForResult
        val saved = screens.open(SavedTripsActivity::class.java, request.intent)
        val rows = saved.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        screens.waitFor { rows.childCount == 2 }
        val stayRow = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textTitle).text == stay.getDisplayTitle() }
        stayRow.findViewById<View>(R.id.buttonOpen).performClick()
        screens.waitFor { saved.isFinishing }
        shadowOf(home).receiveResult(request.intent, shadowOf(saved).resultCode, shadowOf(saved).resultIntent)

        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val switched = screens.open(MainActivity::class.java, next)
        val footer = switched.findViewById<TextView>(R.id.includeFooter)
        screens.waitFor { footer.text.toString() == stay.getDisplayTitle() }
    }

    @Test
    fun refreshDownloadsTheItineraryAgainAndShowsAChangeInTheStandInsData() {
        val (home, footer) = homeOfTripServedFromACopy { it.replace("Sunny Bay and Old Town", "Sunny Bay and the Hills") }
        try {
            // The refresh service, started as the app starts it, downloads the trip again.
            refresh(home)
            screens.waitFor { footer.text.startsWith("Sunny Bay and the Hills") }
        } finally {
            copyServer.stop()
        }
    }

    @Test
    fun refreshOfATripTheServerNoLongerHasRemovesItAndOpensTheLogin() {
        val (home, _) = homeOfTripServedFromACopy { it.replaceFirst("{", "{\"status\": \"deleted\",") }
        try {
            refresh(home)
            screens.waitFor { home.isFinishing }
            assertEquals(LoginActivity::class.java.name, generateSequence { shadowOf(app).nextStartedActivity }.last().component!!.className)
            assertEquals(null, stored("TRV-TRIP1"))
        } finally {
            copyServer.stop()
        }
    }

    private lateinit var copyServer: BackendServer

    /**
     * Logs the trip in from a copy of the stand-in's data and opens its home; then changes the
     * copy's trip with [change] and serves it again on the same port. Returns home and its footer.
     */
    private fun homeOfTripServedFromACopy(change: (String) -> String): Pair<MainActivity, TextView> {
        backend.stop()
        val data = temporary.newFolder("data")
        File("../stubs/backend/data").copyRecursively(data)
        copyServer = BackendServer(data).apply { start() }
        ServerSettings.useHost(copyServer.baseUrl())
        logIn("TRV-TRIP1")
        val home = screens.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val footer = home.findViewById<TextView>(R.id.includeFooter)
        screens.waitFor { footer.text.startsWith("Sunny Bay and Old Town") }
        val json = File(data, "itineraries/trv-trip1.json")
        json.writeText(change(json.readText()))
        copyServer.stop()
        copyServer = BackendServer(data, copyServer.port).apply { start() }
        return home to footer
    }

    @Test
    fun homeShowsTheCoverAndLogoTheLoginDownloadedAndAStayLoggedInFromItItsOwnWithNoError() {
        // The trip's login typed as the traveller does.
        val home = screens.open(MainActivity::class.java, screens.typeLogin("TRV", "TRIP1"))
        val shown = { screen: MainActivity -> listOf(R.id.itineraryBackgroundImage, R.id.includeLogo).all { screen.findViewById<android.widget.ImageView>(it).drawable != null } }
        val images = { backend.requests().filter { it.startsWith("GET /files/images/") && it.endsWith("-> 200") }.map { it.substringAfter("/files/images/").substringBefore('?') } }
        screens.waitFor { shown(home) }
        assertTrue(images().containsAll(listOf("trip-cover.png", "operator-logo.png")))
        // Once the login's downloads are done, home stays in front: it started no screen by itself (the
        // permission request is the system's).
        val tasks = { component.downloadTaskManager.findTask(stored("TRV-TRIP1")!!.id)?.getTasks().orEmpty() }
        screens.waitFor { tasks().isNotEmpty() && tasks().none { it.isInProgress() || it.isRunning() } }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(emptyList<String>(), generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList())

        // "Load new" logs the stay in (with its personal details); home then shows the stay's own, and nothing failed.
        settle()
        val drawer = home.findViewById<ListView>(R.id.leftDrawer)
        val loadNew = (0 until drawer.adapter.count).first { drawer.adapter.getItemId(it) == R.string.menu_load_new.toLong() }
        drawer.performItemClick(drawer.adapter.getView(loadNew, null, drawer), loadNew, drawer.adapter.getItemId(loadNew))
        val request = shadowOf(home).nextStartedActivityForResult
        val stayLogin = screens.open(LoginActivity::class.java, request.intent)
        screens.logInStay(stayLogin, "Alex Traveller", "alex@example.com")
        screens.waitFor { stayLogin.isFinishing }
        shadowOf(home).receiveResult(request.intent, shadowOf(stayLogin).resultCode, shadowOf(stayLogin).resultIntent)
        var stayHome: Intent? = null
        screens.waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }?.also { stayHome = it } != null }
        val stay = screens.open(MainActivity::class.java, stayHome)
        screens.waitFor { shown(stay) }
        assertTrue(images().containsAll(listOf("hotel-cover.png", "hotel-logo.png")))
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast(app.getString(R.string.error_general_loading)))
    }

    private companion object {
        /** The trip's menu in the stand-in's data. */
        val MENU = listOf("Summary", "Gallery", "Daily", "Travel documents", "Destination documents", "POI list", "Maps", "Weather", "Flights", "Directory", "Posts",
            "Inspirations", "Messaging")
    }

    /** Logs in [ref] as the traveller types it (operator code, then passcode); returns what the login stored. */
    private fun logIn(ref: String): DbItinerary {
        assertEquals(MainActivity::class.java.name, screens.typeLogin(ref.substringBefore('-'), ref.substringAfter('-')).component?.className)
        return stored(ref)!!
    }

    /** The stored itinerary [ref], if any. */
    private fun stored(ref: String): DbItinerary? =
        Single.fromCallable { component.galsatiaDatabase.itineraryDao().getByRefNumber(ref).optional() }.subscribeOn(Schedulers.io()).blockingGet().value

    /** Taps the drawer's Refresh on [home] and runs the refresh service it starts, as the system does. */
    private fun refresh(home: MainActivity) {
        settle()
        val drawer = home.findViewById<ListView>(R.id.leftDrawer)
        val refresh = (0 until drawer.adapter.count).first { drawer.adapter.getItemId(it) == R.string.menu_refresh.toLong() }
        // Services started before the tap are not the refresh's; the tap's starts once home has the current reference.
        generateSequence { shadowOf(app).nextStartedService }.count()
        drawer.performItemClick(drawer.adapter.getView(refresh, null, drawer), refresh, drawer.adapter.getItemId(refresh))
        var service: Intent? = null
        screens.waitFor { shadowOf(app).nextStartedService?.takeIf { it.component?.className == ItineraryRefreshService::class.java.name }?.also { service = it } != null }
        Robolectric.buildService(ItineraryRefreshService::class.java, service).create().startCommand(0, 1)
    }

    /** Runs the main looper until no activity has been started for a while, dropping those started. */
    private fun settle() {
        var quiet = 0
        while (quiet < 20) {
            shadowOf(Looper.getMainLooper()).idle()
            quiet = if (shadowOf(app).nextStartedActivity == null) quiet + 1 else 0
            Thread.sleep(25)
        }
    }
}
