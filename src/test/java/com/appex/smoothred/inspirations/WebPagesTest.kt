/*
 * Checks that each drawer page entry on home starts the web view screen, and that the screen loads
 * the entry's path on the server and titles its action bar with the entry's string. It also checks
 * that the first page's share action sends that page's address through a chooser. The itinerary is
 * refreshed and set on the holder before home opens. After each drawer click, the started intents
 * are drained until the web view's appears, and a screen is built from it. StandInScreens is
 * started before each test and stopped after it.
 */
package com.appex.smoothred.inspirations

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.appex.smoothred.R
import com.appex.smoothred.StandInScreens
import galsatia.pgs.com.galsatia.components.webview.WebViewActivity
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import io.reactivex.schedulers.Schedulers
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Web pages: the drawer's FAQ, terms, privacy and about entries open the in-app web view
 * at their pages on the server (the backend stand-in) under an action bar with the page's title
 * and the Up arrow; its share action sends the page's address.
 */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val screens = StandInScreens()
    /**
     * This is a getter, so screens.backend is read on each access rather than once when the test
     * object is built.
     */
    private val backend get() = screens.backend

    @Before
    fun start() {
        screens.start()
    }

    @After
    fun stop() {
        screens.stop()
    }

    @Test
    fun drawerPagesOpenTheWebViewAtTheServersPagesAndShareSendsTheAddress() {
        val component = BaseApp.appComponent
        // Runs the refresh on an io thread, blocks on its first emission and keeps the first part
        // of the pair. That itinerary is put in the holder so home opens on it.
        val (trip, _) = component.itineraryObservables.refreshItinerary("TRV-TRIP1").subscribeOn(Schedulers.io()).blockingFirst()
        component.itineraryHolder.setItinerary(trip)
        val home = screens.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        // Runs the main looper's pending tasks so home's start-up work is done before its drawer
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val drawer = home.findViewById<ListView>(R.id.leftDrawer)

        val pages = listOf(R.string.menu_faq to "/faq", R.string.menu_terms to "/terms", R.string.menu_privacy_policy to "/privacy",
            R.string.menu_about_us to "/about")
        val shown = pages.map { (entry, _) ->
            val position = (0 until drawer.adapter.count).first { drawer.adapter.getItemId(it) == entry.toLong() }
            drawer.performItemClick(drawer.adapter.getView(position, null, drawer), position, drawer.adapter.getItemId(position))
            var intent: Intent?
            do {
                // Other screens the click starts are passed over. A null ends the loop once no
                // started intent is left.
                intent = shadowOf(app).nextStartedActivity
            } while (intent != null && intent.component?.className != WebViewActivity::class.java.name)
            val page = screens.open(WebViewActivity::class.java, intent)
            // The window's action bar shows the page's title and the Up arrow.
            val bar = page.window.decorView.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
            assertEquals(app.getString(entry), bar.title)
            assertTrue(bar.isShown && bar.navigationIcon != null)
            page
        }
        // Each page's loaded address is the server's base URL followed by its path, compared in
        // the order of pages. For example, the FAQ entry gives baseUrl() + "/faq".
        assertEquals(pages.map { backend.baseUrl() + it.second },
            shown.map { shadowOf(it.findViewById<WebView>(R.id.webviewHolder)).lastLoadedUrl })

        // The share action of the bar's own menu.
        shadowOf(Looper.getMainLooper()).idle()
        val bar = shown.first().window.decorView.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        // The share item is found by its visible text among the bar's touchable views.
        bar.touchables.filterIsInstance<TextView>().first { it.text == "Share" }.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the send intent in EXTRA_INTENT. Its text is the address of the
        // first page, the FAQ.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(backend.baseUrl() + "/faq", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
