/*
 * Adds a prepared label bitmap to a map style. The image id is built from the feature's
 * location_marker_id property, so each marker gets its own label image.
 */
package galsatia.pgs.com.galsatia.features.maps.view

import android.graphics.Bitmap
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.Style

class LocationMarkerLabelAddJob(
    private val style: Style,
    private val feature: Feature,
    private val bitmap: Bitmap
){
    fun invokeSuspend() {
        style.addImage(
            "location_marker_label_layer_${feature.getStringProperty("location_marker_id")}",
            bitmap
        )
    }
}
