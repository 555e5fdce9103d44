/*
 * Applies the selected window insets as view padding, for ContentInsetsConfigurator's login
 * content.
 */
package galsatia.pgs.com.galsatia.features.login

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal object ContentInsetsTypeInitializer : (InsetterApplyTypeDsl) -> Unit {

    override fun invoke(typeBuilder: InsetterApplyTypeDsl) {
        typeBuilder.padding()
    }
}
