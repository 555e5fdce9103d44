/*
 * Shares images, PDFs and text from an Activity through the system chooser. Local file URIs are
 * turned into content URIs through the FileProvider so that receiving apps can open them, while
 * URIs matching URL_PATTERN are passed on unchanged. shareFiles sends a single URI to sharePdf and
 * several to shareMultiplePdfs, which builds a plain ACTION_SEND_MULTIPLE intent instead of using
 * the ShareCompat builder.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat.IntentBuilder
import androidx.core.content.FileProvider
import java.io.File

object ShareHelper {

    private const val URL_PATTERN =
        "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)"

    fun toContentUri(context: Context, uri: Uri): Uri {
        // A URI with no path throws NullPointerException before FileProvider is reached.
        val filePath = uri.path ?: throw NullPointerException()
        return getFileUri(context, File(filePath))
    }

    fun getFileUri(context: Context, file: File): Uri {
        return FileProvider.getUriForFile(context, "com.appex.smoothred.files", file)
    }

    /**
     * A subject that is neither null nor empty becomes the shared text; callers must still set the
     * type and stream.
     */
    fun createIntentBuilder(activity: Activity, subject: CharSequence?): IntentBuilder {

        val builder = IntentBuilder(activity)

        if (!subject.isNullOrEmpty()) {
            builder.setText(subject)
        }

        return builder
    }

    fun shareImage(activity: Activity, subject: CharSequence?, internalUri: Uri) {

        val builder = createIntentBuilder(activity, subject)

        builder.setType("image/*")
        builder.addStream(toContentUri(activity, internalUri))
        builder.startChooser()
    }

    fun shareFiles(activity: Activity, subject: CharSequence?, internalUris: ArrayList<Uri>) {

        // An empty list falls through to internalUris[0] and throws IndexOutOfBoundsException.
        if (internalUris.size > 1) {
            shareMultiplePdfs(activity, subject, internalUris)
            return
        }

        sharePdf(activity, subject, internalUris[0])
    }

    fun shareMultiplePdfs(activity: Activity, subject: CharSequence?, internalUris: ArrayList<Uri>) {

        val sendIntent = Intent()

        sendIntent.action = Intent.ACTION_SEND_MULTIPLE
        sendIntent.type = "application/pdf"
        // Added even when subject is null, unlike the builder path, which skips empty subjects.
        sendIntent.putExtra(Intent.EXTRA_TEXT, subject)

        val list = ArrayList<Uri>()

        // Web addresses are shared as they are; local files go through the FileProvider.
        for (uri in internalUris) {

            val url = uri.toString()
            val urlRegex = Regex(URL_PATTERN)

            if (urlRegex.matches(url)) {
                list.add(uri)
            } else {
                list.add(toContentUri(activity, uri))
            }

        }

        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list)
        val shareIntent = Intent.createChooser(sendIntent, null)
        activity.startActivity(shareIntent)
    }

    fun sharePdf(activity: Activity, subject: CharSequence?, internalUri: Uri) {

        val builder = createIntentBuilder(activity, subject)

        builder.setType("application/pdf")

        val url = internalUri.toString()
        val urlRegex = Regex(URL_PATTERN)
        val uri = if (urlRegex.matches(url)) {
            internalUri
        } else {
            toContentUri(activity, internalUri)
        }

        builder.addStream(uri)
        builder.startChooser()
    }

    fun shareText(activity: Activity, subject: CharSequence?) {

        val builder = createIntentBuilder(activity, subject)

        builder.setType("text/plain")
        builder.startChooser()
    }
}
