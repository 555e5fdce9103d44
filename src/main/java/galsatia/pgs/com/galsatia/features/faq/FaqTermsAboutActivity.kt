package galsatia.pgs.com.galsatia.features.faq

import android.content.Context
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.components.webview.WebViewActivity

/**
 * Opens the FAQ, terms, privacy policy and about pages in the in-app web view, each titled with
 * its drawer entry. The addresses are string resources.
 */
object FaqTermsAboutActivity {

    fun openFaq(context: Context) = open(context, R.string.url_faq, R.string.menu_faq)

    fun openTerms(context: Context) = open(context, R.string.url_terms, R.string.menu_terms)

    fun openPrivacy(context: Context) = open(context, R.string.url_privacy_policy, R.string.menu_privacy_policy)

    fun openAbout(context: Context) = open(context, R.string.url_about_us, R.string.menu_about_us)

    private fun open(context: Context, url: Int, title: Int) {
        WebViewActivity.start(context, context.getString(url), context.getString(title))
    }
}
