/*
 * Applies the selected insets as padding; FrameInsetsConfigurator passes it for the drawer's
 * navigation view.
 */
package galsatia.pgs.com.galsatia.features.login

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal object InsetsTypeInitializer : (InsetterApplyTypeDsl) -> Unit {
    override fun invoke(typeBuilder: InsetterApplyTypeDsl) {
        typeBuilder.padding()
    }
}
