/*
 * Forwards to the top-level openUrl, first turning a null url into an empty string.
 */
package app.links

import android.content.Context

/** The url opening of UrlOpener.kt under the object name its callers use. */
object UrlOpener {
    fun openUrl(context: Context, url: String?, title: String = "") = app.links.openUrl(context, url ?: "", title)
}
