/*
 * Renders a PDF from a local file path given in the arguments, with swipe, double-tap and
 * annotation rendering turned on and long-press turned off. Once the document has loaded, the
 * host's clickListener is called with the PDF view.
 */
package app.itinerary5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.pdf.PdfLinkHandler
import app.ui.binding.PoiDetailPdfBinding
import java.io.File

class PdfFragment : Fragment() {

    var clickListener: ((v: View) -> Unit)? = null

    private var binding: PoiDetailPdfBinding? = null
    private val requireBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pdfBinding = PoiDetailPdfBinding.inflate(inflater, container, false)
        binding = pdfBinding

        // Without arguments or a path, nothing is loaded and the viewer stays empty.
        arguments?.let { argument ->
            argument.getString(FILE_URL_KEY)?.let { url ->
                pdfBinding.poiDetailPdf
                    .fromFile(File(url))
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .enableAnnotationRendering(true)
                    .linkHandler(PdfLinkHandler(pdfBinding.poiDetailPdf))
                    .disableLongpress()
                    .onLoad { onPdfLoaded(pdfBinding) }
                    .load()
            }
        }

        return pdfBinding.root
    }

    override fun onDestroyView() {
        // Releases the viewer's resources, so this must run before the binding is cleared.
        requireBinding.poiDetailPdf.recycle()
        binding = null
        super.onDestroyView()
    }

    private fun onPdfLoaded(binding: PoiDetailPdfBinding) {
        clickListener?.invoke(binding.poiDetailPdf)
    }

    companion object {
        // Values to reference data stored on the Bundle extras
        const val FILE_URL_KEY = "FILE_URL_KEY"
    }
}
