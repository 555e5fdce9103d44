/*
 * Shows the itinerary's title and pictures in a paged view with captions, from this activity's own
 * DetailsViewModel made by the injected factory. The grid it launches gets its own view model.
 * When the grid returns RESULT_OK, the position it sends back becomes the current page. Errors
 * arrive as one-shot events, each showing a toast with its message resource and then being logged.
 */
package galsatia.pgs.com.galsatia.features.gallery.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.gallery.CaptionAdapter
import app.logging.Logger
import app.screens.Screen
import app.ui.base.NotificationBaseActivity
import app.ui.binding.GalleryActivityBinding
import app.ui2.ToolbarStyler
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import app.viewmodels.DetailsViewModel
import com.appex.smoothred.R
import dev.chrisbanes.insetter.applyInsetter
import javax.inject.Inject

/**
 * The itinerary's pictures, one page each with its caption; the grid button opens all of them as
 * thumbnails and the one picked there is shown here.
 */
class GalleryActivity : NotificationBaseActivity() {

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<DetailsViewModel>
    private val viewModel: DetailsViewModel by viewModels { viewModelInjectionFactory }

    private lateinit var binding: GalleryActivityBinding
    private val captionAdapter = CaptionAdapter()

    /**
     * Registered as a field so that it exists before the activity starts, as the Activity Result
     * API requires. A cancelled grid, such as one closed with back, leaves the current page
     * unchanged.
     */
    private val gridLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // If the extra or the result data is missing, the gallery falls back to position 0,
            // the first picture.
            binding.gallery.currentItem = result.data?.getIntExtra(GalleryGridActivity.EXTRA_POSITION, 0) ?: 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GalleryActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        ToolbarStyler.setBackArrow(supportActionBar)
        setTitle(R.string.gallery_title)
        binding.contentContainer.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }

        binding.gallery.setAdapter(captionAdapter)
        viewModel.title.observe(this) { title = it }
        // The adapter is set first and filled later, each time the pictures LiveData changes.
        viewModel.pictures.observe(this) { captionAdapter.setPictures(it) }
        viewModel.errors.observe(this, EventObserver { (message, error) ->
            Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show()
            Logger.logThrowable(error)
        })
        binding.galleryGridButton.setOnClickListener { gridLauncher.launch(GalleryGridActivity.intent(this)) }

        // Both loads start after the observers are in place, so their results reach the views.
        viewModel.loadScreen(Screen.GALLERY)
        viewModel.loadPictures()
    }

    companion object {
        /** Opens the gallery; with [animate] it fades in over the screen that opens it. */
        fun start(context: Context, animate: Boolean = false) {
            context.startActivity(Intent(context, GalleryActivity::class.java))
            // The fade applies only when the caller is an Activity. From any other context the
            // gallery opens with the default transition.
            if (animate && context is Activity) {
                context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
