/*
 * Provides file and capture helpers: creating, copying and deleting files and directory trees,
 * saving a picked image as a JPEG in app storage, preparing and launching a camera capture through
 * a FileProvider URI, and reading expiry times and file names from links. The camera path runs
 * prepareCameraCapture first, which checks permission and a camera handler and creates the target
 * file. startCameraCapture then hands that path to the caller and launches the intent. The
 * functions keep no shared state; the picker directory is emptied on each save, so it holds only
 * the newest image.
 */
@file:JvmName("FileUtilsKt")
package app.storage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.DisplayMetrics
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.content.sync.DateFormatter
import com.appex.smoothred.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.logging.Logger
import org.joda.time.DateTime
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URLDecoder
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import androidx.core.app.ActivityCompat

/**
 * Small shared helpers for file, photo, and capture flows.
 */
fun ensureDirectory(directory: File) {
    // Does nothing when the directory already exists; otherwise missing parent directories are
    // created too.
    if (!directory.exists()) {
        directory.mkdirs()
    }
}

/**
 * Distinct JVM names keep these extension forms from clashing with the top-level functions that
 * take the same parameter types.
 */
@JvmName("ensureFileDirectory")
fun File.ensureDirectory() = ensureDirectory(this)

@JvmName("closeStreamQuietly")
fun OutputStream?.closeQuietly() = closeQuietly(this)

fun closeQuietly(stream: OutputStream?) {
    try {
        stream?.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

@Throws(IOException::class)
fun copyFile(sourceFile: File, destinationFile: File) {
    val inputStream = FileInputStream(sourceFile)
    val outputStream = FileOutputStream(destinationFile)
    val sourceChannel = inputStream.channel
    val destinationChannel = outputStream.channel
    // Copies the whole source, from offset 0 to its current size, in one channel transfer; the
    // destination starts empty because FileOutputStream truncates it.
    sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel)
    inputStream.close()
    outputStream.close()
}

fun deleteRecursively(fileOrDirectory: File) {
    if (fileOrDirectory.isDirectory) {
        // Children go first because a directory can only be deleted once empty; a null from
        // listFiles counts as no children.
        for (child in fileOrDirectory.listFiles().orEmpty()) {
            deleteRecursively(child)
        }
    }

    fileOrDirectory.delete()
}

fun saveBitmapFromUri(context: Context, contentUri: Uri, pDisplayMetrics: DisplayMetrics): String? {
    var bitmap: Bitmap? = null

    try {
        // Blocks the calling thread until Glide decodes the image at the display's pixel size,
        // with memory and disk caches skipped; any failure returns null.
        bitmap = Glide
            .with(context)
            .asBitmap()
            .load(contentUri)
            .apply(RequestOptions().override(pDisplayMetrics.widthPixels, pDisplayMetrics.heightPixels).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
            .submit()
            .get()
    } catch (e: Exception) {
        return null
    }

    if (bitmap == null) {
        return null
    }

    var anImage: FileOutputStream? = null
    var file_path: String? = null
    try {
        val dir = File(context.filesDir, "PICKER")
        ensureDirectory(dir)
        // Earlier picks are removed so the directory holds only the image saved by this call.
        for (child in dir.listFiles().orEmpty()) {
            child.delete()
        }

        // The millisecond timestamp keeps file names distinct between calls.
        val file = File(dir, "${System.currentTimeMillis()}_picked.jpeg")
        file.createNewFile()

        anImage = FileOutputStream(file)
        // JPEG at quality 100, the highest value the compressor accepts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, anImage)
        Logger.d(MapStorePaths::class.java, "file saved ${file.absolutePath}")
        file_path = file.absolutePath
    } catch (e: IOException) {
        Logger.i(e)
        return null
    } finally {
        try {
            // Closing runs on both the success path and the error path.
            anImage?.close()
        } catch (e: IOException) {
            Logger.i(e)
        }
    }
    // Gives null when no path was recorded or the path is empty, otherwise the saved file's
    // absolute path.
    return if (file_path?.isEmpty() != false) null else file_path
}

fun prepareCameraCapture(activity: Activity, fragment: Fragment?): Pair<File, Intent>? {
    // Without camera permission it asks for it and returns null, so the caller has to start again
    // once permission is granted.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 9122)
        return null
    }

    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // No activity can handle the capture intent, so no file is created.
    if (activity.packageManager.resolveActivity(takePictureIntent, 0) == null) {
        Logger.i(Exception("No camera app to handle intent"))
        return null
    }

    val storageActivity = fragment?.requireActivity() ?: activity
    val storageDir = File(
        storageActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
        activity.getString(R.string.app_name)
    )
    storageDir.mkdirs()
    // createTempFile adds random characters between the timestamped prefix and the .jpg suffix, so
    // repeated captures get distinct files.
    val imageFile = File.createTempFile(
        "smoothred-journal-" + DateFormatter.fileNameDateFormat().print(System.currentTimeMillis()) + "_",
        ".jpg",
        storageDir
    )
    // The intent has no output URI yet; startCameraCapture adds it.
    return imageFile to takePictureIntent
}

fun startCameraCapture(
    activity: Activity,
    resultLauncher: ActivityResultLauncher<Intent>,
    fragment: Fragment? = null,
    onFileCreated: (String) -> Unit
): Unit? {
    // Null means nothing was launched; Unit means the camera intent was sent.
    val captureDescriptor = prepareCameraCapture(activity, fragment) ?: return null
    // The path is handed over before launch so the caller can find the photo when the result comes
    // back.
    onFileCreated(captureDescriptor.first.absolutePath)

    // The authority must match a FileProvider declared in the manifest, otherwise getUriForFile
    // throws.
    val photoURI = FileProvider.getUriForFile(
        activity,
        "com.appex.smoothred.files",
        captureDescriptor.first
    )
    // EXTRA_OUTPUT tells the camera app to write the full image to this URI instead of returning a
    // thumbnail.
    val takePictureIntent = captureDescriptor.second.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
    activity.grantUriPermission(
        "com.example.android.fileprovider",
        photoURI,
        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            or Intent.FLAG_GRANT_READ_URI_PERMISSION
    )
    if (fragment != null) {
        resultLauncher.launch(takePictureIntent)
    } else {
        resultLauncher.launch(takePictureIntent)
    }
    return Unit
}

/**
 * A link counts as expired from one minute before the time in its "Expires" query parameter.
 */
fun isLinkExpired(url: String): Boolean {
    val expires = Uri.parse(url).getQueryParameter("Expires")
    if (expires != null) {
        val expiresUnixTime = expires.toLongOrNull()
        if (expiresUnixTime != null) {
            // Expires is compared in whole seconds since the epoch.
            val currentUnixTime = DateTime.now().millis / 1000
            // Example: Expires=1000 with now 941 gives 940 < 941, so the link is expired, while
            // now 940 is not yet expired; a missing or non-numeric value falls through to false.
            return (expiresUnixTime - 60 < currentUnixTime)
                .also { expired ->
                    if (expired) {
                        Logger.i(Exception("Link expired $url, current time: $currentUnixTime"))
                    }
                }
        }
    }

    return false
}

/**
 * Decodes the value, drops its query string and keeps the part after the "/".
 */
fun extractFileName(fileName: String?): String? {
    return fileName?.let {
        if (it.isEmpty()) {
            // An empty input comes back unchanged. Example: a%2Fb%2Fc.jpg%3Fv%3D1 decodes to
            // a/b/c.jpg?v=1, loses its query and yields c.jpg.
            it
        } else stripQuery(URLDecoder.decode(it, "UTF-8"))?.let { decoded -> decoded.substring(decoded.lastIndexOf("/") + 1) }
    }
}

fun deleteFile(fileName: String): Boolean {
    if (fileName.isEmpty()) {
        return false
    } else {
        val file = File(fileName)
        // Returns false for an empty name, a missing file or a failed delete.
        return if (file.exists()) file.delete() else false
    }
}

fun stripQuery(value: String?): String? =
    if (value.isNullOrEmpty() || !value.contains("?")) value else value.substring(0, value.indexOf("?"))

/** [isLinkExpired] of this link; no link is not expired. */
@JvmName("isLinkExpiredOrNull")
fun String?.isLinkExpired(): Boolean = this != null && isLinkExpired(this)
