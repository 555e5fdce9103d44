/*
 * Gives the glide-transformations colour filter one shared default instance, which Java callers
 * reach as a static field.
 */
package vl

import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 * The dark overlay over the blurred background image, so light text stays readable on it.
 */
class OverlayTransformation(color: Int) : ColorFilterTransformation(color) {
    companion object {
        /** Black at 40 % opacity. */
        @JvmField
        val DEFAULT = OverlayTransformation(0x66000000)
    }
}
