/*
 * A WebView subclass that applies its settings once, as it is built, so every instance starts with
 * the same configuration, whether it is inflated from a layout or made in code.
 */
package galsatia.pgs.com.galsatia.components.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The in-app browser's WebView (activity_custom_webview): scripts, DOM storage and geolocation
 * on, since WebViewActivity answers the pages' location prompts, pages fitted to the width, and
 * pinch zoom without the on-screen zoom buttons.
 */
class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    init {
        applySettings()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun applySettings() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setGeolocationEnabled(true)
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.builtInZoomControls = true
        // Pinch zoom stays on through builtInZoomControls, and only the overlay zoom buttons are
        // hidden.
        settings.displayZoomControls = false
    }
}
