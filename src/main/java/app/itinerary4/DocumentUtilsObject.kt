/*
 * Forwards two document calls to top-level functions: one opens a DocumentFile for an itinerary,
 * and the other converts a DbDocument together with its asset.
 */
package app.itinerary4

import android.content.Context
import app.content.sync.ButtonLocation
import app.db2.DbDocument
import assets.Asset
import assets.DocumentFile

/** The document functions of DocumentUtils.kt under the object name their callers use. */
object DocumentUtils {
    /**
     * buttonLocation defaults to null, so callers may leave it out.
     */
    fun openDocument(context: Context, document: DocumentFile?, title: String, itineraryId: Long, buttonLocation: ButtonLocation? = null) =
        app.itinerary4.openDocument(context, document, title, itineraryId, buttonLocation)

    fun toDocument(document: DbDocument, asset: Asset?) = document.toDocument(asset)
}
