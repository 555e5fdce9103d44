/*
 * Shows a three-column grid of pictures over a blurred itinerary background. The pictures come
 * from this activity's own DetailsViewModel, so they are loaded again here rather than shared with
 * the gallery. Picking one sets RESULT_OK with the picture's index under EXTRA_POSITION and closes
 * the screen. GalleryActivity's launcher then reads that index.
 */
package galsatia.pgs.com.galsatia.features.gallery.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.PictureAdapter
import app.gallery.SpacingDecoration
import app.logging.Logger
import app.ui.base.NotificationBaseActivity
import app.ui.binding.GalleryGridActivityBinding
import app.ui2.ToolbarStyler
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import app.viewmodels.DetailsViewModel
import com.appex.smoothred.R
import com.bumptech.glide.RequestBuilder
import dev.chrisbanes.insetter.applyInsetter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** All the itinerary's pictures as thumbnails; tapping one hands its position back to the gallery. */
class GalleryGridActivity : NotificationBaseActivity() {

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<DetailsViewModel>
    private val viewModel: DetailsViewModel by viewModels { viewModelInjectionFactory }

    private lateinit var binding: GalleryGridActivityBinding
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GalleryGridActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        ToolbarStyler.setBackArrow(supportActionBar)
        setTitle(R.string.gallery_title)
        binding.contentContainer.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }
        // The blurred background request is built on the io scheduler and put into the view on the
        // main thread. Any error is only logged.
        disposables.add(itineraryHolder.getImage().observeBackground(true, this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ request: RequestBuilder<Drawable> -> request.into(binding.galleryGridBackground) }, { Logger.logThrowable(it) }))

        val adapter = PictureAdapter(viewModel)
        // The grid has three columns, with gallery_grid_spacing between cells.
        binding.galleryGrid.layoutManager = GridLayoutManager(this, COLUMNS)
        binding.galleryGrid.addItemDecoration(SpacingDecoration(this, R.dimen.gallery_grid_spacing))
        binding.galleryGrid.adapter = adapter
        viewModel.pictures.observe(this) { adapter.setPictures(it) }
        viewModel.pictureEvent.observe(this, EventObserver { picture ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_POSITION, viewModel.pictures.value.orEmpty().indexOf(picture)))
            // Finishing right after setResult returns to the gallery, which turns the position
            // into its current page.
            finish()
        })
        viewModel.loadPictures()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing keeps the background request from reaching the view after the activity is
        // destroyed.
        disposables.dispose()
    }

    companion object {
        /** The position of the picked picture in the result. */
        const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val COLUMNS = 3

        fun intent(context: Context): Intent = Intent(context, GalleryGridActivity::class.java)
    }
}
