/*
 * Displays a local PDF file with horizontal page snapping and shares it from the menu. Across
 * recreation it keeps the page, path and title. onCreate prefers the values saved by
 * onSaveInstanceState over the launching intent, so keys written there must match the keys read
 * here. The opened event is recorded only on first creation, and the screen-view event on every
 * resume.
 */
package galsatia.pgs.com.galsatia.features.documents.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.appex.smoothred.R
import app.pdf.PdfLinkHandler
import app.ui.binding.PdfViewerBinding
import app.ui.base.NotificationBaseActivity
import app.share.ShareHelper
import java.io.File

class PdfViewerActivity : NotificationBaseActivity() {

    private lateinit var binding: PdfViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null bundle means first creation, so a rotation does not record the opening again.
        if (savedInstanceState == null) {
            firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_pdf, R.string.ga_event_action_pdf_opened, { itinerary -> "${itinerary?.refNumberPrefix}, ${intent.getStringExtra("pdfFilename")}" })
        }

        // The saved path is used when present; otherwise the path comes from the intent data's
        // encoded path, used as the file path unchanged.
        val filePath = if (savedInstanceState != null && savedInstanceState.containsKey("galsatia.pgs.com.galsatia.FILE_PATH"))
            savedInstanceState.getString("galsatia.pgs.com.galsatia.FILE_PATH")
        else
            intent?.data?.encodedPath

        // With no path the viewer stays empty, but the title is still set below.
        if (filePath != null) {
            // The start page is the saved page after recreation and page 0 on first launch.
            binding.pdfViewer.fromFile(File(filePath))
                    .swipeHorizontal(true)
                    .pageSnap(true)
                    .autoSpacing(true)
                    .pageFling(true)
                    .enableAnnotationRendering(true)
                    .defaultPage(if (savedInstanceState != null && savedInstanceState.containsKey("galsatia.pgs.com.galsatia.PAGE"))
                        savedInstanceState.getInt("galsatia.pgs.com.galsatia.PAGE")
                    else
                        0
                    )
                    .linkHandler(PdfLinkHandler(binding.pdfViewer))
                    .load()
        }

        // A saved title, even a null one, takes precedence over the intent's pdfTitle.
        title = if (savedInstanceState != null && savedInstanceState.containsKey("galsatia.pgs.com.galsatia.PDF_TITLE"))
            savedInstanceState.getString("galsatia.pgs.com.galsatia.PDF_TITLE")
        else
            intent.getStringExtra("pdfTitle")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_black, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Releases the viewer's loaded document before the activity is torn down.
        binding.pdfViewer.recycle()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_share -> {
                // Sharing uses the intent data, not the saved path. With no data the item is still
                // consumed but nothing is shared.
                val uri = intent.data
                if (uri != null) {
                    firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_share, R.string.ga_event_action_share_document, { itinerary -> "${itinerary?.refNumberPrefix}, ${intent.getStringExtra("pdfFilename")}" })
                    ShareHelper.sharePdf(this, null, uri)
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        firebaseManager.trackItineraryEvent(
                R.string.ga_event_category_screen_view,
                R.string.ga_pdf_activity_name,
                null
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current page, which onCreate passes to defaultPage after recreation.
        outState.putInt("galsatia.pgs.com.galsatia.PAGE", binding.pdfViewer.currentPage)

        val data = intent?.data
        if (data != null) {
            val encodedPath = data.encodedPath
            if (encodedPath != null) {
                outState.putString("galsatia.pgs.com.galsatia.FILE_PATH", encodedPath)
            }
        }

        // Saves the title shown at this moment, which may be null.
        outState.putString("galsatia.pgs.com.galsatia.PDF_TITLE", title?.toString())
    }

    companion object
}
