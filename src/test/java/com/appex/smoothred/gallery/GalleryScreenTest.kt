/*
 * Logs in at home through TripLogin and waits until both stored day photos have local files. It
 * then walks from the gallery to the grid and back: GalleryActivity starts the grid for a result,
 * the test builds GalleryGridActivity from that request, taps the second thumbnail, and hands the
 * grid's result back to the gallery by hand. The pager must then sit on index 1 with the tapped
 * photo's caption visible.
 */
package com.appex.smoothred.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import assets.Asset
import com.appex.smoothred.R
import com.appex.smoothred.journals.TripLogin
import galsatia.pgs.com.galsatia.features.gallery.view.GalleryActivity
import galsatia.pgs.com.galsatia.features.gallery.view.GalleryGridActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The gallery, opened from home's menu after the typed login: once the login's workers
 * have downloaded the day photos, the grid shows them; tapping one opens the gallery's pager on
 * it, with its caption.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryScreenTest {

    /**
     * Started for each test instance and stopped in tearDown, so each test logs in against its own
     * backend.
     */
    private val backend = TripLogin.startBackend()

    @After
    fun tearDown() = TripLogin.stop(backend)

    @Test
    fun theGridShowsTheDayPhotosAndTappingOneOpensThePagerOnItWithItsCaption() {
        val home = TripLogin.logInAtHome()
        val assets = BaseApp.appComponent.galsatiaDatabase.assetDao()
        TripLogin.waitFor("the day photos downloaded") {
            // The DAO query blocks, so it runs on the io scheduler. The condition needs exactly
            // two DAILY_IMAGE assets, each with a non-empty localPath, so a third photo or a
            // missing file keeps the wait going.
            Single.fromCallable { assets.getAssetsByType(BaseApp.appComponent.itineraryHolder.getItineraryId(), Asset.AssetType.DAILY_IMAGE) }.subscribeOn(Schedulers.io()).blockingGet()
                .let { photos -> photos.size == 2 && photos.all { !it.localPath.isNullOrEmpty() } }
        }
        val gallery = TripLogin.openFromMenu(home, "Gallery", GalleryActivity::class.java)
        gallery.findViewById<View>(R.id.galleryGridButton).performClick()
        // The gallery asked for the grid with a result, so the request is read from the gallery's
        // shadow rather than the application's.
        val gridRequest = shadowOf(gallery).nextStartedActivityForResult
        val grid = Robolectric.buildActivity(GalleryGridActivity::class.java, gridRequest.intent).setup().get()
        val thumbnails = grid.findViewById<RecyclerView>(R.id.galleryGrid)
        TripLogin.waitFor("the two thumbnails") {
            // Both thumbnails must hold a drawable, so the wait covers the asynchronous image load
            // and not just the row binding.
            thumbnails.childCount == 2 && (0..1).all { thumbnails.getChildAt(it).findViewById<ImageView>(R.id.gallery_grid_image).drawable != null }
        }

        thumbnails.getChildAt(1).performClick()
        // Choosing a thumbnail finishes the grid. Robolectric does not route results between
        // activities by itself, so the next line delivers the grid's result code and intent to the
        // gallery with receiveResult.
        assertTrue(grid.isFinishing)
        shadowOf(gallery).receiveResult(gridRequest.intent, shadowOf(grid).resultCode, shadowOf(grid).resultIntent)
        val pager = gallery.findViewById<ViewPager2>(R.id.galleryViewPager)
        TripLogin.waitFor("the pager on the second photo") { pager.currentItem == 1 && "Boat trip" in texts(pager) }
        assertEquals(2, pager.adapter!!.itemCount)
    }

    /**
     * Collects the text of shown TextViews depth-first in child order. isShown also checks every
     * ancestor, so a caption on a hidden page is skipped.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
