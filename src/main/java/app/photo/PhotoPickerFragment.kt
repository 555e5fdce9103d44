/*
 * Base fragment that gets a photo for a subclass from the camera or the gallery. For the camera,
 * launchCamera records the path of the created file and, when the capture returns OK, hands that
 * path to onPhotoReady and asks the view model to save it to the media store. For the gallery,
 * openGallery launches an image chooser, and processPickedImage turns on loading and passes the
 * picked Uri to the view model. The view model's answers arrive as events that are observed only
 * between onResume and onPause, and they end the loading state. currentPhotoPath is kept in the
 * saved instance state so a recreated fragment can still finish a capture.
 */
package app.photo

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import app.storage.startCameraCapture
import app.ui.ext.RootViewDimens
import app.journal.JournalViewModel
import app.base.BaseFragment
import app.util.EventObserver
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import com.appex.smoothred.R

/**
 * onSaveInstanceState writes currentPhotoPath under this bundle key and onCreate reads it back.
 */
private const val CURRENT_PHOTO_PATH_KEY = "CURRENT_PHOTO_PATH"

abstract class PhotoPickerFragment : BaseFragment() {

    /**
     * Set through the onFileCreated callback in launchCamera and read in handleCameraResult; while
     * it is null, an OK camera result is dropped.
     */
    private var currentPhotoPath: String? = null

    /**
     * activityViewModels scopes this to the hosting activity, so other fragments of that activity
     * share the same JournalViewModel and its events.
     */
    internal val viewModel: JournalViewModel by activityViewModels()

    private val helper = CompositeDisposable()

    /**
     * Both launchers are registered as property initializers so registration happens before the
     * fragment is created, which the Activity Result API requires.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { handleCameraResult(it) }

    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { handleGalleryResult(it) }

    /**
     * This must be implemented by the hosting class to show/hide the loading
     * state as needed.
     */
    abstract fun setLoading(loading: Boolean)

    /**
     * This must be implemented by the hosting class to handle a photo that is
     * ready at the given path.
     */
    abstract fun onPhotoReady(path: String)

    override fun onDestroy() {
        super.onDestroy()
        helper.clear()
    }

    /**
     * Observers are removed here and added again in onResume; without this, each resume would
     * stack another set of observers on the same view lifecycle owner.
     */
    override fun onPause() {
        removeObservers()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    /**
     * Saved so that a fragment recreated while the camera app is in front still knows where the
     * photo was written.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(CURRENT_PHOTO_PATH_KEY, currentPhotoPath)
        super.onSaveInstanceState(outState)
    }

    /**
     * A cancelled or failed capture (any code other than RESULT_OK) does nothing; on success the
     * subclass gets the path before the media store save is requested.
     */
    private fun handleCameraResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        currentPhotoPath?.let { path ->
            onPhotoReady(path)
            viewModel.saveImageToMediaStore(path, requireActivity().contentResolver)
        }
    }

    private fun handleGalleryResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        // If the result carries no Intent or no Uri, nothing happens and loading is never turned
        // on.
        result.data?.data?.let { uri ->
            processPickedImage(uri)
        }
    }

    internal fun openGallery() {
        val getGalleryIntent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }
        val galleryIntent = Intent.createChooser(
            getGalleryIntent,
            getString(R.string.select_picture),
        )
        galleryLauncher.launch(galleryIntent)
    }

    /**
     * requireActivity would throw once the fragment is detached, so it returns early; loading
     * stays on until photoUriEvent or errorEvent turns it off.
     */
    internal fun processPickedImage(uri: Uri) {
        if (!isAdded) return

        // Show loading state
        setLoading(true)

        val displayMetrics = RootViewDimens.getDisplayMetrics(requireActivity())
        viewModel.processPickedImage(
            applicationContext = requireActivity().applicationContext,
            uri = uri,
            displayMetrics = displayMetrics,
        )
    }

    /**
     * Open so subclasses can observe more; each override must be matched in removeObservers.
     */
    internal open fun observeViewModel() {
        viewModel.localPathEvent.observe(viewLifecycleOwner, EventObserver { path ->
            val imageFile = File(path)
            // Scans only the given path, with no MIME types and no completion callback.
            MediaScannerConnection.scanFile(
                requireContext(),
                arrayOf(imageFile.toString()),
                null,
                null,
            )
        })
        viewModel.photoUriEvent.observe(viewLifecycleOwner, EventObserver { filePath ->
            onPhotoReady(filePath)
            setLoading(false)
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver {
            setLoading(false)
        })
    }

    internal open fun removeObservers() {
        viewModel.localPathEvent.removeObservers(viewLifecycleOwner)
        viewModel.photoUriEvent.removeObservers(viewLifecycleOwner)
        viewModel.errorEvent.removeObservers(viewLifecycleOwner)
    }

    /**
     * putString stores the key even for a null path, so containsKey can be true while the restored
     * value is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            if (it.containsKey(CURRENT_PHOTO_PATH_KEY)) {
                currentPhotoPath = it.getString(CURRENT_PHOTO_PATH_KEY)
            }
        }
    }

    internal fun launchCamera(activity: Activity) {
        startCameraCapture(
            activity = activity,
            resultLauncher = cameraLauncher,
            fragment = this,
            onFileCreated = { currentPhotoPath = it },
        )
    }
}
