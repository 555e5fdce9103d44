/*
 * Shows one web page from the fragment arguments in a WebView and reports each touch on it to the
 * host's clickListener. Links with a network scheme load in place, and any other scheme is handed
 * to another app. The pageLoaded flag decides whether a failed host lookup swaps in the bundled
 * offline error page.
 */
package app.itinerary5

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.ui.binding.WebPageBinding

class WebPageFragment: Fragment() {

    var clickListener: ((v: View) -> Unit)? = null

    private var binding: WebPageBinding? = null
    private val requireBinding get() = binding!!

    /**
     * True once a page has finished loading; handleExternalUrl clears it before each intercepted
     * navigation.
     */
    private var pageLoaded = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebPageBinding.inflate(inflater, container, false)

        requireBinding.webView.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                clickListener?.invoke(v)
            }
            v.performClick()
            // Returning false lets the WebView still scroll and follow links from the same touch.
            false
        }
        // override webView to stay in our content
        requireBinding.webView.webViewClient = object : WebViewClient(){
            // Both overloads are kept because older platform versions call only the string form.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return handleExternalUrl(request.url.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleExternalUrl(url)
            }

            // show customized page when offline
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // For example, opening the fragment offline fails the host lookup while pageLoaded
                // is still false, so error.html replaces the blank view. A lookup failure after a
                // page has finished leaves that page in place.
                if (!pageLoaded && error?.errorCode == ERROR_HOST_LOOKUP && view != null) {
                    view.loadUrl("file:///android_asset/html/error.html")
                }
            }

            // avoid that offline notice is displayed despite page was loaded earlier
            override fun onPageFinished(view: WebView?, url: String?) {
                pageLoaded = true
                super.onPageFinished(view, url)
            }
        }

        arguments?.let { argument ->
            argument.getString(WEBPAGE_URL_KEY)?.let { url ->
                requireBinding.webView.loadUrl(url)
            }
        }

        return requireBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }


    private fun handleExternalUrl(url: String): Boolean {
        // Cleared so that an offline failure on the page about to load still shows the error page.
        pageLoaded = false
        // leave the app and let another app handle the link
        if (!URLUtil.isNetworkUrl(url)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // no installed app handles this link; stay on the current page
            }
            // True tells the WebView not to load the link itself, even when no app could open it.
            return true
        }
        // stay in the app
        return false
    }

    companion object {
        // Values to reference data stored on the Bundle extras
        const val WEBPAGE_URL_KEY = "WEBPAGE_URL_KEY"
    }
}
