/*
 * Renders a view into a bitmap, writes it as a JPEG into a "share" folder under the app's files
 * directory, and passes the file's URI to app.share.ShareHelper.shareImage. shareRootView and
 * shareActivityContent act only for certain activity types and go through shareView, which
 * captures the view and calls saveAndShare with no text. Reusing a file name overwrites the
 * earlier image.
 */
package app.ui2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import app.storage.closeQuietly
import app.ui.base.WindowBaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import app.logging.Logger
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity

object ShareHelper {

    /**
     * The bitmap takes the view's current width and height, so the view must already be laid out.
     * Bitmap.createBitmap rejects a zero width or height.
     */
    fun captureView(view: View): Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also {
        view.draw(Canvas(it))
    }

    fun saveAndShare(activity: Activity, bitmap: Bitmap?, text: String?, fileName: String?) {
        // A missing bitmap or file name drops the request without logging anything.
        if (bitmap == null || fileName == null) return
        try {
            val shareDir = File(activity.filesDir, "share")
            shareDir.mkdirs()
            val imgFile = File(shareDir, "$fileName.jpg")
            val fos = FileOutputStream(imgFile)
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                app.share.ShareHelper.shareImage(activity, text, Uri.fromFile(imgFile))
            } finally {
                // Runs in finally so the stream is closed even when compress or shareImage throws.
                fos.closeQuietly()
            }
        } catch (e: IOException) {
            // Only IOException is caught. It is logged, and the user is not told anything.
            Logger.logException(e)
        }
    }

    fun shareRootView(activity: Activity, rootView: View, fileName: String) {
        // For any other activity type this does nothing.
        if (activity is WindowBaseActivity || activity is InspirationsActivity) {
            shareView(activity, rootView, fileName)
        }
    }

    fun shareActivityContent(activity: Activity, fileName: String) {
        if (activity is WindowBaseActivity) {
            shareView(activity, activity.getDecorView(), fileName)
        }
    }

    private fun shareView(activity: Activity, view: View?, fileName: String?) {
        if (view != null) {
            saveAndShare(activity, captureView(view), null, fileName)
        }
    }
}
