/*
 * Relay activity that turns its extras into an ACTION_VIEW intent for PdfViewerActivity, starts it
 * and finishes at once. The title and filename are always forwarded. The resource becomes the
 * intent data only when it is not blank. A null or blank resource, for example from start with a
 * null documentFile, opens the viewer with no data, and the viewer then loads no file.
 */
package galsatia.pgs.com.galsatia.features.documents.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import assets.DocumentFile

class MainPdfActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = Intent(this, PdfViewerActivity::class.java)
        intent.action = Intent.ACTION_VIEW

        val pdfResource = getIntent().getStringExtra("pdfResource")
        if (!pdfResource.isNullOrBlank()) {
            intent.putExtra("pdfTitle", getIntent().getStringExtra("pdfTitle"))
            intent.putExtra("pdfFilename", getIntent().getStringExtra("pdfFilename"))
            intent.data = Uri.parse(pdfResource)
        }

        startActivity(intent)
        // Finishing at once keeps this activity out of the back stack, so Back from the viewer
        // skips it.
        finish()
    }

    companion object {

        fun createIntent(context: Context, pdfTitle: String?, pdfFilename: String?, pdfResource: String?): Intent {
            val intent = Intent(context, MainPdfActivity::class.java)
            intent.putExtra("pdfTitle", pdfTitle)
            intent.putExtra("pdfFilename", pdfFilename)
            intent.putExtra("pdfResource", pdfResource)

            return intent
        }

        fun start(context: Context, pdfTitle: String, documentFile: DocumentFile?) {
            context.startActivity(Companion.createIntent(context, pdfTitle, documentFile?.filename, documentFile?.resourcePath))
        }
    }
}
