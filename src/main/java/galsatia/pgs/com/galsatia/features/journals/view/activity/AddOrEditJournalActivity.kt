/*
 * Lets the user write a new journal note or edit an existing one, with an optional photo from the
 * camera or the gallery. onCreate reads the journal id, header image path and list position from
 * the extras that createIntent writes. It then wires the note view, the header image and the
 * view-model observers, and with a journal id it loads that note for editing. A chosen photo
 * reaches the view model's photoPath through two result launchers. The view model answers through
 * events that show the photo, report errors, or finish the screen with the saved journal as the
 * result.
 */
package galsatia.pgs.com.galsatia.features.journals.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat

import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import app.ui.base.NotificationBaseActivity
import app.ui.binding.ActivityJournalSendBinding
import app.ui.ext.RootViewDimens
import app.storage.startCameraCapture as launchCamera
import vl.OverlayTransformation as HeaderFilters
import vl.BlurTransformation as HeaderTransformations
import app.db2.Journal
import observers.SimpleSingleObserver
import app.ui2.ToolbarStyler
import app.journal.JournalViewModel

import com.appex.smoothred.R

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import dev.chrisbanes.insetter.applyInsetter

import java.io.File

import javax.inject.Inject

import galsatia.pgs.com.galsatia.features.journals.view.custom.AddNoteView

class AddOrEditJournalActivity : NotificationBaseActivity() {

    private lateinit var binding: ActivityJournalSendBinding

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<JournalViewModel>

    private val viewModel: JournalViewModel by viewModels { viewModelInjectionFactory }

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Stays -1 when the caller passed no position; it is handed unchanged to saveJournal.
     */
    private var journalPosition = -1

    /**
     * Both launchers are registered as property initializers so registration happens while the
     * activity is being created, before it is started, which registerForActivityResult requires.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onCameraResult(result) }

    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onGalleryResult(result) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is drawn behind the system bars; setupToolbar pads the content container
        // back by their insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityJournalSendBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These keys must match the ones createIntent writes; a missing journal extra leaves
        // journalUuid null, which means create mode everywhere below.
        viewModel.journalUuid = intent.getStringExtra("EXTRA_JOURNAL")
        viewModel.lastUploadPath = intent.getStringExtra("EXTRA_BG_IMAGE")
        journalPosition = intent.getIntExtra("EXTRA_POSITION", -1)

        // Restores the path of a pending camera photo after recreation, because onCameraResult
        // reads viewModel.photoPath once the camera returns.
        savedInstanceState?.let {
            if (it.containsKey("CURRENT_PHOTO_PATH")) {
                viewModel.photoPath = it.getString("CURRENT_PHOTO_PATH")
            }
        }

        // Must run after the extras are read: setupListeners checks journalUuid and
        // setupHeaderImage checks lastUploadPath.
        setupListeners()
        setupHeaderImage()
        observeViewModel()

        viewModel.journalUuid?.let {
            setTitle(R.string.edit_note)
            // The spinner stays on until onNoteResult or an error event turns it off.
            binding.addNoteView.setNoteLoading(true)
            viewModel.observeJournal(it)
        }
    }

    override fun onDestroy() {
        // Disposes the header image subscription before teardown, so its callback cannot touch the
        // binding afterwards.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        firebaseManager.trackScreen(R.string.ga_event_category_screen_view, R.string.ga_journal_activity_name, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null path is stored as well; on restore containsKey is true and the null comes back
        // unchanged.
        outState.putString("CURRENT_PHOTO_PATH", viewModel.photoPath)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // camera permission request
            9122 -> {
                // An empty grant array, as after a cancelled request, is treated as a denial
                // and does not launch the camera.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    // The callback stores the path the capture will be written to, so that
                    // onCameraResult can show it.
                    launchCamera(this, cameraLauncher) { photoPath ->
                        viewModel.photoPath = photoPath
                    }
                } else {
                    Toast.makeText(this, getString(R.string.camera_permission_rational), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setupHeaderImage() {
        // The header is sized from RootViewDimens before any image is loaded into it.
        binding.dailyImage.layoutParams.height = RootViewDimens.getPopularImageHeight()
        binding.dailyImage.layoutParams.width = RootViewDimens.getPopularImageWidth()

        // With no last upload path, the shared background image is used; otherwise the given path
        // is loaded with a center crop and the two DEFAULT header transformations.
        if (viewModel.lastUploadPath.isNullOrEmpty()) {
            loadBackgroundImage()
        } else {
            Glide
                .with(this@AddOrEditJournalActivity)
                .load(viewModel.lastUploadPath)
                .dontTransform()
                .priority(Priority.IMMEDIATE)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), HeaderTransformations.DEFAULT, HeaderFilters.DEFAULT)
                .into(binding.dailyImage)
        }
    }

    private fun setupListeners() {
        binding.addNoteView.listener = object : AddNoteView.AddNoteListener {
            override fun onPhotoButtonClicked(photoBtnMode: AddNoteView.PhotoButtonMode) {
                // The button toggles: in add mode it opens the photo source dialog. In remove mode
                // it clears both the new and the existing path, so saveNote then sends no photo.
                if (photoBtnMode == AddNoteView.PhotoButtonMode.MODE_PHOTO_ADD) {
                    showPhotoOptions()
                } else {
                    binding.addNoteView.clearImage()
                    binding.addNoteView.setImageVisibility(View.GONE)
                    viewModel.photoPath = null
                    viewModel.existingPhotoPath = null
                    binding.addNoteView.setPhotoBtnMode(AddNoteView.PhotoButtonMode.MODE_PHOTO_ADD)
                }

            }

            override fun onSendClicked() {
                saveNote()
            }
        }

        // Runs after journalUuid is read from the intent in onCreate; in edit mode the save button
        // offers to save changes instead of creating a note.
        if (viewModel.journalUuid != null) {
            binding.addNoteView.setSaveBtnMode(AddNoteView.SaveButtonMode.MODE_SAVE_CHANGES)
        }

        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbarBinding.toolbar
        setSupportActionBar(toolbar)
        // setSupportActionBar has just set the toolbar, so supportActionBar is non-null here.
        ToolbarStyler.setBackNavigation(supportActionBar!!, toolbar)

        binding.contentContainer.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }
    }

    private fun observeViewModel() {
        // Asks the media scanner to index the saved file so other apps can see it.
        viewModel.localPathEvent.observe(this, EventObserver { path ->
            val file = File(path)
            MediaScannerConnection.scanFile(this@AddOrEditJournalActivity, arrayOf(file.toString()), null, null)
        })

        // Every error ends the spinner. The message wins over the throwable's message, and when
        // both are null only the spinner is cleared.
        viewModel.errorEvent.observe(this, EventObserver { (message, error) ->
            binding.addNoteView.setNoteLoading(false)
            when {
                message != null -> Toast.makeText(this@AddOrEditJournalActivity, message, Toast.LENGTH_SHORT).show()
                error != null -> Toast.makeText(this@AddOrEditJournalActivity, error.message, Toast.LENGTH_SHORT).show()
            }
        })

        // Carries the loaded journal and its photo path into onNoteResult to fill the form.
        viewModel.routeEvent.observe(this) { (journal , photoPath) ->
            onNoteResult(journal, photoPath)
        }

        // Returns the saved journal to the caller under EXTRA_CREATED_OR_UPDATED_JOURNAL with
        // RESULT_OK and closes the screen.
        viewModel.journalSavedEvent.observe(this, EventObserver { journal ->
            val returnIntent = Intent()
            returnIntent.putExtra("EXTRA_CREATED_OR_UPDATED_JOURNAL", journal)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        })

        viewModel.photoUriEvent.observe(this, EventObserver { path ->
            showPhoto(path)
        })
    }

    private fun loadBackgroundImage() {
        // The image is fetched on the io scheduler and delivered on the main thread. The
        // disposable joins disposables, so onDestroy cancels a load that is still running.
        itineraryHolder.getImage().observeBackground(true, this@AddOrEditJournalActivity)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSingleObserver<RequestBuilder<Drawable>>() {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    disposables.add(d)
                }
                override fun onNext(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                    fileDrawableRequestBuilder.into(binding.dailyImage)
                }
            })
    }

    private fun showPhotoOptions() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.take_picture))
            .setItems(R.array.add_photo_journal_options) { _, which -> onPhotoOptionSelected(which) }
            .show()
    }

    private fun onPhotoOptionSelected(which: Int) {
        // Indexes follow the order of add_photo_journal_options: 0 starts the camera, and any
        // other index opens the gallery chooser.
        if (which == 0) { //TAKE_PICTURE
            launchCamera(
                this,
                cameraLauncher
            ) { photoPath -> viewModel.photoPath = photoPath }
        } else { //TAKE_FROM_GALLERY
            // A GET_CONTENT intent limited to image types, wrapped in a chooser so the user picks
            // the app.
            val i = Intent()
            i.type = "image/*"
            i.action = Intent.ACTION_GET_CONTENT
            val finalIntent = Intent.createChooser(i, getString(R.string.select_picture))
            galleryLauncher.launch(finalIntent)
        }
    }

    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The path was set by the launchCamera callback before capture. The photo is shown and
            // also passed to saveImageToMediaStore.
            viewModel.photoPath?.let {
                showPhoto(it)
                viewModel.saveImageToMediaStore(it, contentResolver)
            }
        }
    }

    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // success stays false when the result carries no intent or no uri, which triggers the
            // toast below.
            var success = false

            result.data?.data?.let { uri ->
                binding.addNoteView.setNoteLoading(true)

                // The spinner set above stays on until the view model publishes the photo or
                // reports an error.
                val density = resources.displayMetrics
                viewModel.processPickedImage(applicationContext, uri, density)

                success = true
            }

            if (!success) {
                Toast.makeText(this, getString(R.string.picked_image_not_available), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onNoteResult(
        journal: Journal,
        photoPath: String?
    ) {
        // EDITED JOURNAL
        binding.addNoteView.setNoteText(journal.content)

        // Only a note with an assetId looks at photoPath. The path is kept as existingPhotoPath so
        // saveNote can reuse it, and an empty path just ends the spinner.
        if (journal.assetId != null) {
            viewModel.existingPhotoPath = photoPath
            if (!viewModel.existingPhotoPath.isNullOrEmpty()) {
                showPhoto(viewModel.existingPhotoPath)
            } else {
                binding.addNoteView.setNoteLoading(false)
            }
        } else {
            binding.addNoteView.setNoteLoading(false)
        }
    }

    private fun saveNote() {
        binding.addNoteView.setNoteLoading(true)
        val noteText = binding.addNoteView.getNoteText()
        var photoPath = viewModel.photoPath
        // A new photo wins; otherwise the existing one is kept. For example, editing a note whose
        // photo is a.jpg without picking a new one gives photoPath null and sends a.jpg.
        if (viewModel.photoPath.isNullOrEmpty() && !viewModel.existingPhotoPath.isNullOrEmpty()) {
            photoPath = viewModel.existingPhotoPath
        }
        viewModel.saveJournal(this, journalPosition, noteText, photoPath)
    }

    private fun showPhoto(path: String?) {
        // A null or empty path does nothing, and the spinner keeps its current state.
        if (!path.isNullOrEmpty()) {
            binding.addNoteView.setPhotoBtnMode(AddNoteView.PhotoButtonMode.MODE_PHOTO_REMOVE)
            binding.addNoteView.setImageVisibility(View.VISIBLE)
            // Memory and disk caches are skipped, so Glide decodes the file at the path each time
            // instead of reusing a cached image.
            val options: RequestOptions = RequestOptions
                .skipMemoryCacheOf(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontTransform()
            Glide
                .with(this@AddOrEditJournalActivity)
                .load(path)
                .apply(options)
                .into(binding.addNoteView.imagePhoto)
            binding.addNoteView.setNoteLoading(false)
        }
    }

    companion object IntentFactory {

        fun createIntent(context: Context, position: Int, externalId: String?, lastUploadPath: String?): Intent {
            val intent = Intent(context, AddOrEditJournalActivity::class.java)
            intent.putExtra("EXTRA_BG_IMAGE", lastUploadPath)
            // The journal extra is written only for a non-null id, so a null id opens the screen
            // in create mode.
            externalId?.let{ intent.putExtra("EXTRA_JOURNAL", externalId) }
            intent.putExtra("EXTRA_POSITION", position)
            return intent
        }
    }
}
