/*
 * Pads the configured view for the inset types enabled by the second and third flags.
 */
package galsatia.pgs.com.galsatia.features.maps.view

import dev.chrisbanes.insetter.InsetterDsl

object InsetsConfigurer : (InsetterDsl) -> Unit {
    override fun invoke(insetsApplier: InsetterDsl) {
        insetsApplier.type(false, true, true) { padding() }
    }
}
