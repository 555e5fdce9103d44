package com.appex.smoothred.inspirations

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.overlay2.OverlayPagerAdapter
import com.appex.smoothred.R
import com.appex.smoothred.StandInScreens
import com.google.android.gms.common.wrappers.Wrappers
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity
import io.reactivex.schedulers.Schedulers
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Issue 11, Inspirations: a logged inspiration (downloaded from the backend stand-in by the app's
 * own refresh) shows its overlay rows and images; contact starts an email or a dial intent.
 */
@RunWith(RobolectricTestRunner::class)
class InspirationsScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component get() = BaseApp.appComponent
    private val screens = StandInScreens()

    @Before
    fun start() {
        // The screen sizes its names bar from its display: Robolectric gives activities a display
        // context only when asked to.
        System.setProperty("robolectric.createActivityContexts", "true")
        // On a device the Play services library's manifest (merged into the app's) gives its
        // version, which the screen's Play services check reads; no manifest merger runs here.
        // Play services keeps the first application's package manager and manifest values in
        // statics, which here outlive each test's application: dropped so this one's are read.
        val wrappers = Wrappers::class.java.getDeclaredField("zzb").apply { isAccessible = true }.get(null)
        wrappers.javaClass.getDeclaredField("zza").apply { isAccessible = true }.set(wrappers, null)
        Class.forName("com.google.android.gms.common.internal.zzaf").getDeclaredField("zzb").apply { isAccessible = true }.setBoolean(null, false)
        val application = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        application.metaData = (application.metaData ?: android.os.Bundle()).apply {
            putInt("com.google.android.gms.version", app.resources.getInteger(R.integer.google_play_services_version))
        }
        screens.start()
    }

    @After
    fun stop() {
        screens.stop()
        System.clearProperty("robolectric.createActivityContexts")
    }

    @Test
    fun showsTheOverlayRowsAndImagesAndContactStartsEmailAndDial() {
        val (itinerary, _) = component.itineraryObservables.refreshItinerary("TRV-IDEAS").subscribeOn(Schedulers.io()).blockingFirst()
        component.itineraryHolder.setItinerary(itinerary)
        component.lastLoggedRefStore.saveLastLogged(itinerary.refNumber, true)

        InspirationsActivity.openAsMain(app, itinerary.refNumber)
        val screen = screens.open(InspirationsActivity::class.java, shadowOf(app).nextStartedActivity)
        val names = screen.findViewById<RecyclerView>(R.id.overlayNamesBar)
        screens.waitFor { (names.adapter?.itemCount ?: 0) > 0 }

        // The rows give the names bar; their images are the pages, each with its description.
        val pages = screen.findViewById<View>(R.id.overlaysPager).findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.galleryViewPager)
        val overlays = pages.adapter as OverlayPagerAdapter
        assertEquals(listOf("Beaches", "Mountains"), names.texts())
        assertEquals(listOf("Quiet coves", "Hotels with pools", "Hill walks"), (0 until overlays.itemCount).map { overlays.getOverlay(it)!!.description })
        screens.waitFor { screen.supportFragmentManager.fragments.any { it.view?.findViewById<TextView>(R.id.description)?.text == "Quiet coves" } }
        val page = screen.supportFragmentManager.fragments.first { it.view?.findViewById<TextView>(R.id.description) != null }.view!!
        assertEquals(View.VISIBLE, page.findViewById<ImageView>(R.id.backgroundImage).visibility)

        // With both an address and a number the traveller picks one.
        val contact = { which: Int ->
            val before = ShadowDialog.getShownDialogs().toSet()
            screen.findViewById<View>(R.id.contactButton).performClick()
            var dialog: AlertDialog? = null
            screens.waitFor {
                dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                    .lastOrNull { it !in before && it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE)?.text == "Call" }
                dialog != null
            }
            dialog!!.getButton(which).performClick()
            var next: Intent? = null
            screens.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            next!!
        }
        val email = contact(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
        assertEquals("hello@travel.example", email.data!!.schemeSpecificPart)
        val dial = contact(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+00 000 0000", dial.data.toString())
    }

    private fun RecyclerView.texts(): List<String> =
        (0 until childCount).flatMap { index -> (getChildAt(index) as? TextView)?.let { listOf(it.text.toString()) } ?: childTexts(getChildAt(index)) }

    private fun childTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { childTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
