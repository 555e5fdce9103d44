package galsatia.pgs.com.galsatia.features.login

import dev.chrisbanes.insetter.InsetterDsl

// Applies navigation and status bar insets to the drawer's navigation view
internal object FrameInsetsConfigurator : (InsetterDsl) -> Unit {

    override fun invoke(applyInsetter: InsetterDsl) {
        // Flags select navigation and status bar insets only.
        applyInsetter.type(false, true, true, false, false, false, false, false, InsetsTypeInitializer)
    }
}
