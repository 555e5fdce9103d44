/*
 * Holds the shared default blur and darkening transformations that screens apply to their
 * background images. Each object exposes one ready instance taken from the vl classes.
 */
package transformations

import vl.BlurTransformation
import vl.OverlayTransformation

/** The blur of a screen's background image (the one the itinerary background gets). */
object BackgroundTransformations {
    val backgroundTransformation = BlurTransformation.DEFAULT
}

/** The darkening over a screen's background image, so light text stays readable. */
object BrightnessTransformations {
    val brightnessTransformation = OverlayTransformation.DEFAULT
}
