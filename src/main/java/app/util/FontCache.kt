package app.util

import android.content.Context
import android.graphics.Typeface
import app.logging.Logger

object FontCache {

    // Loaded typefaces by font file name
    private val typefaceCache: HashMap<String, Typeface?> = HashMap()

    fun loadTypeface(context: Context, fontFileName: String): Typeface? {
        if (fontFileName.isBlank()) {
            return null
        }

        // A cached null is treated as a miss, so failed loads are retried each call.
        typefaceCache[fontFileName]?.let { cachedTypeface ->
            return cachedTypeface
        }

        // Check if the file exists before creating Typeface
        val fontsList = context.assets.list("fonts/")
        // Listing assets on every miss costs I/O; a missing file returns null without caching.
        if (fontsList == null || !fontsList.contains(fontFileName)) {
            // No such font in assets/fonts
            return null
        }

        val tf: Typeface? = try {
            Typeface.createFromAsset(context.assets, "fonts/$fontFileName")
        } catch (e: Exception) {
            Logger.logThrowable(e)
            null
        }

        // The map is unsynchronized, so calls are expected from one thread.
        typefaceCache[fontFileName] = tf
        return tf
    }
}
