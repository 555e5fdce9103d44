/*
 * Checks a message draft before sending and returns a localized error string, or null when the
 * draft may be sent.
 */
package app.messaging

import android.content.Context
import com.appex.smoothred.R

object MessageValidator {

    private const val TEXT_LIMIT = 3000

    /**
     * Validates message composition. Returns null if valid, error message if invalid.
     */
    fun validate(
        context: Context,
        message: String?,
        title: String?
    ): String? {
        return when {
            // This rejects the draft only when both fields are empty, so a title alone passes.
            message.isNullOrEmpty() && title.isNullOrEmpty() -> {
                context.getString(R.string.toast_empty_send)
            }
            !message.isNullOrEmpty() && message.length > TEXT_LIMIT -> {
                // The limit is substituted into the string, and a 3001-character message fails
                // here.
                context.getString(R.string.toast_text_too_long).format (TEXT_LIMIT)
            }
            else -> null
        }
    }
}
