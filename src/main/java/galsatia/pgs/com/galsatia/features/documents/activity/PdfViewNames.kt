package galsatia.pgs.com.galsatia.features.documents.activity

import app.ui.binding.PdfViewerBinding
import com.github.barteksc.pdfviewer.PDFView

/** The PDF view under the name the viewer screen uses. */
val PdfViewerBinding.pdfViewer: PDFView get() = pdfView
