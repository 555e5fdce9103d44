/*
 * Shows a single directory item in a ViewPager. onCreate reads the item and the from-search flag
 * from the intent into ItineraryDetailViewModel. It then subscribes to the view model's LiveData
 * and asks it to load details, in that order. Later events update the title, pager and
 * orientation, toggle fullscreen and system bars, and report errors. The activity itself only
 * holds the saved pre-R UI flags and the current adapter.
 */
package galsatia.pgs.com.galsatia.features.directories.directory.view

import app.directories.adapter.DirectoryPagerAdapter
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import com.appex.smoothred.R
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.DirectoryDetailsBinding
import edge.WindowDecor
import dev.chrisbanes.insetter.applyInsetter
import javax.inject.Inject
import app.logging.Logger
import directoryitem.ItineraryItem
import app.ui.base.WindowBaseActivity
import app.ui2.ToolbarStyler
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import app.directory.ItineraryDetailViewModel

/**
 * Activity for displaying the details of a directory item in a ViewPager.
 */
class DirectoryDetailsActivity : WindowBaseActivity() {

    /**
     * viewModel is created lazily through this factory on its first use in onCreate, so this field
     * must be assigned before then.
     */
    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<ItineraryDetailViewModel>

    private val viewModel: ItineraryDetailViewModel by viewModels { viewModelInjectionFactory }

    private lateinit var adapter: DirectoryPagerAdapter
    /**
     * Holds the pre-R system UI flags captured on entering fullscreen, so that leaving fullscreen
     * can put them back. It stays 0 until the first fullscreen event.
     */
    private var savedSystemUiVisibility: Int = 0

    private lateinit var binding: DirectoryDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowDecor.setFitsSystemWindows(window, false)

        binding = DirectoryDetailsBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // Toolbar and insets for the content container
        setupToolbar()

        // Set the current item from the intent extra
        viewModel.setCurrentItem(intent.getParcelableExtra(EXTRA_DIRECTORY_ITEM))
        // start always writes this extra, so launches through start always set force refresh
        // explicitly. Otherwise the view model keeps its own default.
        if (intent.hasExtra(EXTRA_DIRECTORY_FROM_SEARCH)) {
            viewModel.setForceRefresh(
                intent.getBooleanExtra(
                    EXTRA_DIRECTORY_FROM_SEARCH,
                    false
                )
            )
        }

        observeViewModel()
        loadDirectory()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        ToolbarStyler.setBackNavigation(supportActionBar!!, binding.toolbar.toolbar)

        // Pad the content for the navigation and status bars
        binding.contentContainer.applyInsetter {
            type(false, true, true) { padding() }
        }
    }

    private fun observeViewModel() {
        viewModel.currentItemData.observe(this, ::applyDirectoryItem)
        // Every error event shows a toast. A throwable is only logged and the screen stays open.
        // With no throwable, the activity finishes with result code 415 for a caller that used a
        // launcher.
        viewModel.errorData.observe(this, EventObserver { (messageRes, error) ->
            Toast.makeText(this, getString(messageRes), Toast.LENGTH_SHORT).show()
            if (error != null) {
                Logger.logError(error)
            } else {
                setResult(415)
                finish()
            }
        })

        // Loading events switch fullscreen on or off, and saving events temporarily change the
        // orientation.
        viewModel.loadingData.observe(this, EventObserver(::applyFullscreen))
        viewModel.savingData.observe(this, EventObserver(::toggleOrientation))

        // Bars are hidden through a 10 ms post on the decor view rather than immediately.
        viewModel.offlineData.observe(this, EventObserver { if (it) requestHideSystemBars() })
    }

    private fun applyDirectoryItem(item: ItineraryItem) {
        // Set toolbar title
        title = item.title

        // Setup the pager with the directory item
        adapter = DirectoryPagerAdapter(this).apply {
            // The pager always holds exactly one item, and a new adapter replaces the old one on
            // each item update.
            setItems(listOf(item))
        }
        binding.directoryDetailsViewPager.adapter = adapter

        // Allow rotation only for items that support it
        requestedOrientation = if (item.isRotationEnabled)
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        else
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
    }

    private fun requestHideSystemBars() {
        window?.decorView?.apply { postDelayed({ hideSystemBars(this) }, 10) }
    }

    private fun applyFullscreen(fullscreen: Boolean) {
        window?.decorView?.let { decorView ->
            if (fullscreen) {
                // Below API R the current flags are saved before hideSystemBars overwrites them.
                // The else branch restores them instead of calling the controller.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    savedSystemUiVisibility = decorView.systemUiVisibility
                }

                hideSystemBars(decorView)

                supportActionBar?.hide()
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    decorView.systemUiVisibility = savedSystemUiVisibility
                } else {
                    showSystemBars(decorView)
                }

                supportActionBar?.show()
            }
        }
    }

    private fun showSystemBars(view: View) {
        view.windowInsetsController?.show(WindowInsets.Type.systemBars())
        // Once shown, the bars are set to reappear by swipe.
        view.windowInsetsController?.systemBarsBehavior =
            WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE
    }

    private fun hideSystemBars(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            view.windowInsetsController?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            view.windowInsetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            // Legacy path: immersive sticky plus fullscreen and hide-navigation hide both bars,
            // and a swipe shows them only briefly.
            view.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    private fun toggleOrientation(isSaving: Boolean) {
        requestedOrientation = if (isSaving) {
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }

        val handler = Handler(Looper.getMainLooper())
        // After 3000 ms restoreOrientation sets full sensor. This replaces whatever
        // applyDirectoryItem chose, including the portrait lock for items without rotation. Each
        // saving event posts its own delayed callback.
        handler.postDelayed({ restoreOrientation() }, 3000)
    }

    private fun restoreOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    override fun onBackPressed() {
        // Check if viewModel handled the back press
        if (viewModel.isForceRefresh() || !viewModel.tryRestoreDirectory()) {
            // The flag is cleared before closing.
            viewModel.setForceRefresh(false)
            super.onBackPressed()
        }
    }

    private fun loadDirectory() {
        viewModel.loadCurrentItemDetails()
    }

    override fun onResume() {
        super.onResume()
        // The screen view is tracked on every resume, not only on first creation.
        viewModel.trackEvent(R.string.ga_event_category_screen_view, R.string.ga_directory_details_activity_name)
    }

    companion object {
        private const val EXTRA_DIRECTORY_ITEM = "extra_directory_item"
        private const val EXTRA_DIRECTORY_FROM_SEARCH = "extra_directory_from_search"

        fun start(
            context: AppCompatActivity,
            item: ItineraryItem,
            fromSearch: Boolean = false,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            // fromSearch is written even when it is false, so the hasExtra check in onCreate
            // always passes for this path.
            val intent = Intent(context, DirectoryDetailsActivity::class.java).apply {
                putExtra(EXTRA_DIRECTORY_ITEM, item)
                putExtra(EXTRA_DIRECTORY_FROM_SEARCH, fromSearch)
            }

            // With a launcher, the caller receives the result, such as 415. A plain start discards
            // it.
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
