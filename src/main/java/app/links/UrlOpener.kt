package app.links

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.drawable.toBitmap
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.components.webview.ShareUrlBroadcastReceiver
import galsatia.pgs.com.galsatia.components.webview.WebViewActivity

fun openUrl(context: Context, url: String, title: String = "") {
	val normalizedUrl = normalizeUrl(url)
	// endsWith is case-sensitive and looks at the whole string, so "doc.PDF" or "doc.pdf?x=1" take
	// the other branches.
	if (normalizedUrl.endsWith(".pdf"))
		WebViewActivity.start(context, normalizedUrl, title)
	else if (isFacebookUrl(normalizedUrl))
		openFacebookUrl(context, normalizedUrl)
	else if (isIntentResolvable(context, normalizedUrl))
		openInCustomTab(context, normalizedUrl)
	else
		WebViewActivity.start(context, normalizedUrl, title)
}

fun openInCustomTab(context: Context, url: String) {
	val builder = CustomTabsIntent.Builder().setDefaultColorSchemeParams(
			CustomTabColorSchemeParams.Builder()
					.setToolbarColor(Color.WHITE)
					.build()
	)
	// If the drawable cannot be loaded, the Custom Tab keeps its default close icon.
	AppCompatResources.getDrawable(context, R.drawable.ic_arrow_back_accent)?.toBitmap()?.let { builder.setCloseButtonIcon(it) }

	addShareAction(builder, context)
	builder.setShowTitle(true)
			.build()
			.launchUrl(context, Uri.parse(url))
}

/**
 * Returns the builder in both branches, so callers can keep chaining.
 */
fun addShareAction(builder: CustomTabsIntent.Builder, context: Context): CustomTabsIntent.Builder {
	return AppCompatResources.getDrawable(context, R.drawable.ic_share_24dp)
			?.toBitmap()
			?.let { bitmap ->
				val intent = Intent(context.applicationContext, ShareUrlBroadcastReceiver::class.java)
				// The intent carries no URL; Custom Tabs add the current page's URL as data when
				// the action button fires.
				val pendingIntent = PendingIntent.getBroadcast(context.applicationContext, 0, intent, 0)
				builder.setActionButton(bitmap, context.getString(R.string.share), pendingIntent)
			}
			// without an icon, fall back to the default share state "on"
			?: builder.setShareState(1)
}

fun normalizeUrl(url: String): String {
	// The predicate drops spaces and control characters at both ends, like Java's trim.
	val trimmedUrl = url.trim { it <= ' ' }
	val parsed = Uri.parse(trimmedUrl)
	return if (parsed.scheme.isNullOrBlank())
		"http://$trimmedUrl"
	else
		trimmedUrl
}

/**
 * A non-null result means some activity would accept an ACTION_VIEW for this URL.
 */
fun isIntentResolvable(context: Context, url: String): Boolean =
		context.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0) != null

fun isFacebookUrl(url: String) = Regex("https?://.{0,4}facebook.com/").containsMatchIn(url)

fun openFacebookUrl(context: Context, url: String) {
	// prefer the Facebook app's web modal, then the plain url, then the in-app web view
	val fbFeatureUrl = "fb://facewebmodal/f?href=$url"
	if (isIntentResolvable(context, fbFeatureUrl)) {
		openInCustomTab(context, fbFeatureUrl)
	} else if (isIntentResolvable(context, url)) {
		openInCustomTab(context, url)
	} else {
		WebViewActivity.start(context, url)
	}
}
