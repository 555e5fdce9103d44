/*
 * Logs in with an inspiration's passcode and opens the InspirationsActivity the login asked for.
 * It checks two views fed from the same rows: the names bar RecyclerView, and the ViewPager2 whose
 * OverlayPagerAdapter holds one page per overlay, each with its description. The contact lambda
 * taps the contact button, finds the new AlertDialog whose positive button reads Call, presses the
 * requested button, and returns the activity that press started. It is called twice, once for each
 * choice.
 */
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
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Inspirations: logging in with an inspiration's passcode (downloaded from the backend
 * stand-in by the login) opens Inspirations with its overlay rows and images; contact starts an
 * email or a dial intent.
 */
@RunWith(RobolectricTestRunner::class)
class InspirationsScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private val screens = StandInScreens()

    @Before
    fun start() {
        screens.start()
    }

    @After
    fun stop() {
        screens.stop()
    }

    @Test
    fun showsTheOverlayRowsAndImagesAndContactStartsEmailAndDial() {
        // The login typed as the traveller does: operator code, then the inspiration's passcode.
        val next = screens.typeLogin("TRV", "IDEAS")
        // typeLogin returns the intent the login started, and its target must be
        // InspirationsActivity, not home.
        assertEquals(InspirationsActivity::class.java.name, next.component!!.className)
        val screen = screens.open(InspirationsActivity::class.java, next)
        val names = screen.findViewById<RecyclerView>(R.id.overlayNamesBar)
        screens.waitFor { (names.adapter?.itemCount ?: 0) > 0 }

        // The rows give the names bar; their images are the pages, each with its description.
        val pages = screen.findViewById<View>(R.id.overlaysPager).findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.galleryViewPager)
        val overlays = pages.adapter as OverlayPagerAdapter
        // Two names but three pages, so one row carries two images.
        assertEquals(listOf("Beaches", "Mountains"), names.texts())
        assertEquals(listOf("Quiet coves", "Hotels with pools", "Hill walks"), (0 until overlays.itemCount).map { overlays.getOverlay(it)!!.description })
        // The pages are fragments, and the wait ends when one showing the first description is
        // attached.
        screens.waitFor { screen.supportFragmentManager.fragments.any { it.view?.findViewById<TextView>(R.id.description)?.text == "Quiet coves" } }
        // Takes the first attached fragment that has a description view.
        val page = screen.supportFragmentManager.fragments.first { it.view?.findViewById<TextView>(R.id.description) != null }.view!!
        assertEquals(View.VISIBLE, page.findViewById<ImageView>(R.id.backgroundImage).visibility)

        // With both an address and a number the traveller picks one.
        val contact = { which: Int ->
            val before = ShadowDialog.getShownDialogs().toSet()
            screen.findViewById<View>(R.id.contactButton).performClick()
            var dialog: AlertDialog? = null
            screens.waitFor {
                // Dialogs in before are excluded, so the second call cannot pick the first call's
                // dialog; the newest one still showing with a Call positive button is taken.
                dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                    .lastOrNull { it !in before && it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE)?.text == "Call" }
                dialog != null
            }
            dialog!!.getButton(which).performClick()
            var next: Intent? = null
            screens.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            next!!
        }
        // The negative button is the email choice, and its intent uses ACTION_SENDTO with a mailto
        // URI.
        val email = contact(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
        assertEquals("hello@travel.example", email.data!!.schemeSpecificPart)
        // A second tap opens a fresh dialog, and its positive button dials.
        val dial = contact(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial URI's text is compared whole, scheme included.
        assertEquals("tel:+00 000 0000", dial.data.toString())
    }

    /**
     * A row that is itself a TextView gives its text directly; any other row is searched with
     * childTexts. Only attached children count, so a name scrolled out of the bar is missing.
     */
    private fun RecyclerView.texts(): List<String> =
        (0 until childCount).flatMap { index -> (getChildAt(index) as? TextView)?.let { listOf(it.text.toString()) } ?: childTexts(getChildAt(index)) }

    /**
     * Collects every TextView's text depth-first, whether it is shown or not.
     */
    private fun childTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { childTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
