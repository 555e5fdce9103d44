/*
 * Gives the glide-transformations blur one shared default instance, which Java callers reach as a
 * static field through @JvmField.
 */
package vl

/**
 * The blur of the itinerary's background image (glide-transformations' blur: radius 25, the image
 * scaled down 3 times first).
 */
class BlurTransformation(radius: Int, sampling: Int) : jp.wasabeef.glide.transformations.BlurTransformation(radius, sampling) {
    companion object {
        @JvmField
        val DEFAULT = BlurTransformation(25, 3)
    }
}
