/*
 * The test runs in two phases. First the login's links expire before the login's downloads run, so
 * the documents have no files. A tap on a row then queues ItineraryRefreshService with
 * DOWNLOAD_SINGLE_ASSET_FIRST, and the test runs that service itself once the links are valid
 * again. When both travel assets have a local path, a fresh list opens a file, and the test checks
 * the viewer's page count, the action bar and the share action. Last, the test shares all files
 * from the list and opens the destination list.
 */
package com.appex.smoothred.documents

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import app.db2.DbDocument
import assets.Asset
import com.appex.smoothred.R
import com.appex.smoothred.weather.StandInTrip
import com.github.barteksc.pdfviewer.PDFView
import galsatia.pgs.com.galsatia.components.services.refresh.ItineraryRefreshService
import galsatia.pgs.com.galsatia.features.documents.activity.DocumentsActivity
import galsatia.pgs.com.galsatia.features.documents.activity.MainPdfActivity
import galsatia.pgs.com.galsatia.features.documents.activity.PdfViewerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The documents screens: DocumentsActivity lists the itinerary's travel documents (downloaded by
 * the refresh's workers from the stand-in; a tap on one whose file is missing and whose link has
 * expired starts that refresh); a tap opens the file in PdfViewerActivity (through
 * MainPdfActivity) with its page count, under an action bar with its title, Up and share; sharing
 * from the list offers the chosen files.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsScreenTest {

    private val trip = StandInTrip()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = trip.stop()

    @Test
    fun listsTheTravelAndDestinationDocumentsOpensOneInTheViewerAndSharesThem() {
        // The login's links have expired before its downloads run: the documents' files are missing.
        trip.backend.setLinkLifetimeSeconds(-1)
        val itinerary = trip.logIn()
        DocumentsActivity.start(trip.caller(), DbDocument.DocumentType.TRAVEL)
        val missing = Robolectric.buildActivity(DocumentsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        trip.assertShows(missing, "E-ticket")

        // A tap tells the file can't be opened and starts a refresh, which renews the links and downloads the files.
        val rows = missing.findViewById<ListView>(R.id.documentList)
        // getChildAt(0) is the first row that is shown, and here it is the only document in the
        // missing-file list.
        rows.performItemClick(rows.getChildAt(0), 0, 0)
        var refresh: Intent? = null
        // nextStartedService takes each queued service intent off the queue. Intents without the
        // extra are dropped, and the wait ends at the first intent that has it.
        assertTrue(trip.idleUntil { shadowOf(app).nextStartedService?.takeIf { it.hasExtra("DOWNLOAD_SINGLE_ASSET_FIRST") }?.also { refresh = it } != null })
        assertEquals(ItineraryRefreshService::class.java.name, refresh!!.component!!.className)
        assertEquals(missing.getString(R.string.error_document_open), ShadowToast.getTextOfLatestToast())
        // 86,400 seconds is one day. It is set before the service runs, so the links that the
        // refresh renews are still valid when the files download.
        trip.backend.setLinkLifetimeSeconds(86_400)
        // Robolectric does not run a started service by itself. The service is built from the
        // captured intent and receives one start command, with flags 0 and startId 1.
        Robolectric.buildService(ItineraryRefreshService::class.java, refresh).create().startCommand(0, 1)
        val assets = trip.component.galsatiaDatabase.assetDao()
        // The wait goes on until both travel documents' assets exist and each has a non-empty
        // localPath, which means both downloads have finished.
        assertTrue(trip.idleUntil(60) {
            trip.io { assets.getAssetsByType(itinerary.id, Asset.AssetType.TRAVEL_DOCUMENT) }.let { it.size == 2 && it.all { a -> !a.localPath.isNullOrEmpty() } }
        })

        // A new list is opened after the downloads, so its rows reflect the files now on disk.
        DocumentsActivity.start(trip.caller(), DbDocument.DocumentType.TRAVEL)
        val activity = Robolectric.buildActivity(DocumentsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        trip.assertShows(activity, "Tickets and papers", "E-ticket", "Travel insurance")

        val list = activity.findViewById<ListView>(R.id.documentList)
        list.performItemClick(list.getChildAt(0), 0, 0)
        var opened: Intent? = null
        assertTrue(trip.idleUntil { shadowOf(app).nextStartedActivity?.also { opened = it } != null })
        assertEquals(MainPdfActivity::class.java.name, opened!!.component!!.className)
        // Setting up MainPdfActivity starts PdfViewerActivity right away. The next line reads that
        // intent from the queue.
        Robolectric.buildActivity(MainPdfActivity::class.java, opened).setup()
        val viewerIntent = shadowOf(app).nextStartedActivity
        assertEquals(PdfViewerActivity::class.java.name, viewerIntent.component!!.className)
        val viewer = Robolectric.buildActivity(PdfViewerActivity::class.java, viewerIntent).setup().get()
        // The PDFView is the first child of the viewer's content root, not a view found by id.
        val pdf = viewer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as PDFView
        // Loading is asynchronous, so the test waits until the document reports its single page.
        assertTrue(trip.idleUntil { pdf.pageCount == 1 })
        // The window's action bar: the document's title, the Up arrow and the share action.
        val bar = viewer.window.decorView.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        assertEquals("E-ticket", bar.title)
        assertTrue(bar.isShown && bar.navigationIcon != null)
        trip.clickText(viewer, "Share")
        val sharedFile = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sharedFile.action)
        val sendFile = sharedFile.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared stream is a content URI under the com.appex.smoothred.files authority.
        assertEquals(Intent.ACTION_SEND to "com.appex.smoothred.files", sendFile.action to sendFile.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        // Calling onOptionsItemSelected directly with a RoboMenuItem reaches the share handling
        // without inflating the menu.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        val dialog = ShadowDialog.getLatestDialog()
        // In the dialog that was just opened, the test selects all files and then sends them.
        dialog.findViewById<android.view.View>(R.id.allButton).performClick()
        dialog.findViewById<android.view.View>(R.id.sendButton).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val files = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Two URIs are expected, one for each travel document, and both are under the same
        // authority.
        assertEquals(listOf("com.appex.smoothred.files", "com.appex.smoothred.files"), files.map { it.authority })

        // The same screen, started with the DESTINATION type, lists the destination documents
        // instead.
        DocumentsActivity.start(trip.caller(), DbDocument.DocumentType.DESTINATION)
        val destination = Robolectric.buildActivity(DocumentsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        trip.assertShows(destination, "Sunny Bay guide")
    }
}
