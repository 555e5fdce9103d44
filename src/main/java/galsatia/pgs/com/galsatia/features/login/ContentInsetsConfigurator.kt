package galsatia.pgs.com.galsatia.features.login

import dev.chrisbanes.insetter.InsetterDsl

// Applies navigation and status bar insets to the login content
internal object ContentInsetsConfigurator : (InsetterDsl) -> Unit {
    override fun invoke(applyInsetter: InsetterDsl) {
        // Uses the same inset types as the drawer frame.
        applyInsetter.type(false, true, true, false, false, false, false, false, ContentInsetsTypeInitializer)
    }
}
