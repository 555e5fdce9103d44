package galsatia.pgs.com.galsatia.features.maps.view

import dev.chrisbanes.insetter.InsetterDsl as InsetsApplier

object InsetsConfigurer : (InsetsApplier) -> Unit {
    override fun invoke(insetsApplier: InsetsApplier) {
        // Applies padding for the second and third flags of type only, not the first.
        insetsApplier.type(false, true, true) { padding() }
    }
}
