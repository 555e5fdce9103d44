package com.appex.smoothred.documents

import android.os.Looper
import android.view.View.MeasureSpec
import com.github.barteksc.pdfviewer.PDFView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The PDF viewer as PdfViewerActivity configures it (the real android-pdf-viewer with the pdfium
 * stand-in): a document of the backend stand-in opens with its page count.
 */
@RunWith(RobolectricTestRunner::class)
class PdfViewerTest {

    @Test
    fun opensAStandInDocumentWithItsPageCount() {
        val pdfView = PDFView(RuntimeEnvironment.getApplication(), null)
        pdfView.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        pdfView.layout(0, 0, 1080, 1920)
        var loadedPages = -1
        pdfView.fromFile(File("../stubs/backend/data/files/docs/e-ticket.pdf"))
            .swipeHorizontal(true)
            .enableAnnotationRendering(true)
            .defaultPage(0)
            .onLoad { loadedPages = it }
            .load()

        val deadline = System.currentTimeMillis() + 5000
        while (loadedPages < 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, loadedPages)
        assertEquals(1, pdfView.pageCount)
    }
}
