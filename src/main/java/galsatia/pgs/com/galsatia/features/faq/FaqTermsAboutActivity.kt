/*
 * Builds each page's address from a string resource and swaps its host for the one the API
 * currently points at. It then hands the address and the page's title to WebViewActivity.
 */
package galsatia.pgs.com.galsatia.features.faq

import android.content.Context
import app.network.ServerSettings
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.components.webview.WebViewActivity

/**
 * Opens the FAQ, terms, privacy policy and about pages in the in-app web view, each titled with
 * its drawer entry. The addresses are string resources on the main host; where the app is pointed
 * at another host (ServerSettings, e.g. the backend stand-in), the pages are taken from there.
 */
object FaqTermsAboutActivity {

    fun openFaq(context: Context) = open(context, R.string.url_faq, R.string.menu_faq)

    fun openTerms(context: Context) = open(context, R.string.url_terms, R.string.menu_terms)

    fun openPrivacy(context: Context) = open(context, R.string.url_privacy_policy, R.string.menu_privacy_policy)

    fun openAbout(context: Context) = open(context, R.string.url_about_us, R.string.menu_about_us)

    /** The main API's path on its host (ServerSettings.useHost). */
    private const val API_PATH = "/v3/api/"

    private fun open(context: Context, url: Int, title: Int) {
        // Removing API_PATH leaves the bare host. A base url that does not end in API_PATH comes
        // back unchanged.
        val host = ServerSettings.apiBaseUrl.removeSuffix(API_PATH)
        // Only the first DEFAULT_HOST in the address is replaced. An address that does not contain
        // it opens as written.
        WebViewActivity.start(context, context.getString(url).replaceFirst(ServerSettings.DEFAULT_HOST, host), context.getString(title))
    }
}
