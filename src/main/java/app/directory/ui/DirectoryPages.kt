/*
 * Defines the pages of the directory details screen. Each page reads one ItineraryDetailViewModel
 * owned by the host activity. bindItemPage wires a page's background, header list and bottom menu
 * to that model's LiveData, then starts the loads that fill them. The video page adds a player fed
 * by the model's video data and a download-progress receiver. That receiver is registered with the
 * model when the view is created and unregistered when the view is destroyed.
 */
package app.directory.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ButtonAdapter
import app.directories.adapter.DirectoryHeaderAdapter
import app.directory.ItineraryDetailViewModel
import app.ui.binding.DirectoryImageBinding
import app.ui.binding.DirectoryTextBinding
import app.ui.binding.DirectoryVideoBinding
import app.util.EventObserver
import com.bumptech.glide.Glide
import directoryitem.openEntry
import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu
import galsatia.pgs.com.galsatia.features.directories.directory.view.DirectoryDetailsActivity
import itinerary2.DownloadTaskManager
import java.io.File

// The pages of the directory details screen (DirectoryPagerAdapter); each shows the details
// screen's current item from the activity's ItineraryDetailViewModel.

/** The view model of the hosting DirectoryDetailsActivity. */
private fun Fragment.detailViewModel() =
    activityViewModels<ItineraryDetailViewModel> { (requireActivity() as DirectoryDetailsActivity).viewModelInjectionFactory }

/**
 * Shows the background image, the header list (description and, for a directory, its children)
 * and the item's buttons in the bottom menu.
 */
private fun Fragment.bindItemPage(
    viewModel: ItineraryDetailViewModel,
    background: ImageView,
    recyclerView: RecyclerView,
    bottomMenu: BottomMenu
) {
    // A new header adapter is created for each view, so a recreated view never reuses the adapter
    // of a destroyed one.
    val headerAdapter = DirectoryHeaderAdapter(viewModel)
    recyclerView.layoutManager = LinearLayoutManager(requireContext())
    recyclerView.adapter = headerAdapter
    // Observers are tied to viewLifecycleOwner, so they are removed with the view. Without this,
    // rebuilding the view would leave earlier observers writing into old views.
    viewModel.getCurrentItemData().observe(viewLifecycleOwner) { headerAdapter.setData(it) }
    viewModel.getBackgroundImageData().observe(viewLifecycleOwner) { path ->
        if (path.isNotEmpty()) Glide.with(this).load(File(path)).centerCrop().into(background)
    }
    // Every emission of the item list replaces the bottom menu's adapter with a new ButtonAdapter.
    viewModel.getItemsData().observe(viewLifecycleOwner) { bottomMenu.setupAdapter(ButtonAdapter(it)) }
    // A tapped attachment opens through openEntry with the host activity as its context.
    viewModel.getAttachmentClickData().observe(viewLifecycleOwner, EventObserver { openEntry(it, requireActivity()) })
    // Starts the background and item loads whose results the observers above display.
    viewModel.loadBackgroundImage()
    viewModel.loadDirectoryItems()
}

/** An item with its text (or, with an image, its picture) and its buttons. */
class DirectoryItemFragment : Fragment() {
    /**
     * activityViewModels scopes the model to the host activity, so all pages and the activity
     * share one instance. The cast means a host other than DirectoryDetailsActivity fails with
     * ClassCastException when the model is first used.
     */
    private val viewModel by detailViewModel()

    /**
     * When hasCurrentItemContent() is true the page uses the image layout; otherwise it uses the
     * text layout. Both layouts are bound the same way.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        if (viewModel.hasCurrentItemContent()) {
            // run returns root, which becomes the fragment's view after binding.
            DirectoryImageBinding.inflate(inflater, container, false).run {
                bindItemPage(viewModel, directoryItemBackground, recyclerView, bottomMenu)
                root
            }
        } else {
            DirectoryTextBinding.inflate(inflater, container, false).run {
                bindItemPage(viewModel, directoryItemBackground, recyclerView, bottomMenu)
                root
            }
        }

    companion object {
        fun newInstance() = DirectoryItemFragment()
    }
}

/** A directory shown as the list of its entries; a tap opens the entry in the same screen. */
class ListSheetFragment : Fragment() {
    private val viewModel by detailViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DirectoryTextBinding.inflate(inflater, container, false).run {
            bindItemPage(viewModel, directoryItemBackground, recyclerView, bottomMenu)
            root
        }

    companion object {
        fun newInstance() = ListSheetFragment()
    }
}

/**
 * An item with a video: plays the downloaded file, offers its download while it is missing and
 * switches to fullscreen landscape.
 */
class DirectoryVideoFragment : Fragment() {
    private val viewModel by detailViewModel()
    private var fullscreen = false
    private var progressReceiver: DownloadTaskManager.ProgressChangeReceiver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DirectoryVideoBinding.inflate(inflater, container, false).run {
            bindItemPage(viewModel, directoryItemBackground, recyclerView, bottomMenu)
            viewModel.getVideoData().observe(viewLifecycleOwner) { (path, play) ->
                val downloaded = path.isNotEmpty() && File(path).exists()
                downloadStartButton.visibility = if (downloaded) View.GONE else View.VISIBLE
                if (downloaded) {
                    downloadProgress.visibility = View.GONE
                    videoPlayer.setVideoPath(path)
                    // The emission's second value decides whether playback starts. Otherwise the
                    // path is only set.
                    if (play) videoPlayer.start()
                }
            }
            downloadStartButton.setOnClickListener {
                // The progress bar stays visible until a later video emission finds the file and
                // hides it.
                downloadProgress.visibility = View.VISIBLE
                viewModel.reloadItinerary()
            }
            videoFullscreenButton.setOnClickListener {
                // Each tap flips fullscreen and posts the new value through the loading and saving
                // events.
                fullscreen = !fullscreen
                viewModel.postLoadingEvent(fullscreen)
                viewModel.postSavingEvent(fullscreen)
                // The offline event is posted only when entering fullscreen, never when leaving
                // it.
                if (fullscreen) viewModel.postOfflineEvent(true)
            }
            progressReceiver = object : DownloadTaskManager.ProgressChangeReceiver() {
                // With no itinerary id the receiver reports -1.
                override val itineraryId: Long get() = viewModel.getItineraryId() ?: -1
                // Each progress callback reloads the video data with true, which in turn reaches
                // the observer above.
                override fun onProgress() = viewModel.loadVideo(true)
            }.also { viewModel.registerProgressReceiver(it) }
            // The first video load runs after the observer is attached and without an argument.
            viewModel.loadVideo()
            root
        }

    override fun onDestroyView() {
        // Unregistering and clearing the field pairs each registration with one removal. Otherwise
        // the activity-scoped view model would keep calling a receiver whose view is gone.
        progressReceiver?.let { viewModel.unregisterProgressReceiver(it) }
        progressReceiver = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = DirectoryVideoFragment()
    }
}
