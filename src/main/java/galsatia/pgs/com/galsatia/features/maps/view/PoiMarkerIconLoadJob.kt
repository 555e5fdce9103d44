/*
 * Loads a POI icon from a file and adds it to a map style, keyed by index.
 */
package galsatia.pgs.com.galsatia.features.maps.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.mapbox.mapboxsdk.maps.Style
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PoiMarkerIconLoadJob(
    private val path: String,
    private val style: Style,
    private val index: Int
) {
    suspend fun invokeSuspend() {
        val bitmapIcon: Bitmap? = BitmapFactory.decodeFile(path)
        // Decoding runs on the caller's dispatcher, and only the style update switches to the main
        // thread.
        withContext(Dispatchers.Main) {
            // If decodeFile returns null, no image is added for this index.
            bitmapIcon?.let {
                style.addImage(
                    "poi_marker_icon_layer_$index",
                    it
                )
            }
        }
    }
}
