/*
 * Shows the directory screen: a list of directory items with a background image, a screen title
 * and a toolbar search action. onCreate builds the views, creates the disposable container,
 * attaches the view model observers and only then starts the loads. Results come back through
 * LiveData: buttons fill the adapter and the title sets the screen title. Info events open an item
 * through resultLauncher, so that item's result returns to handleActivityResult. The background
 * image request is an Rx Single whose subscription is added to compositeDisposable and disposed in
 * onDestroy.
 */
package galsatia.pgs.com.galsatia.features.directories.directory.view

import app.directories.adapter.DirectoryAdapter
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import app.ui.base.NotificationBaseActivity
import app.ui.binding.DirectoryListBinding
import com.appex.smoothred.R
import com.bumptech.glide.RequestBuilder
import dev.chrisbanes.insetter.applyInsetter
import app.directory.DirectoryViewModel
import directoryitem.DirectoryItem
import directoryitem.open
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.logging.Logger
import observers.SimpleSingleObserver
import app.screens.Screen
import app.ui2.ToolbarStyler
import app.util.EventObserver
import app.util.ViewModelInjectionFactory

class DirectoryListActivity : NotificationBaseActivity() {
    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<DirectoryViewModel>

    /**
     * The factory is read only when viewModel is first used, which happens after onCreate's super
     * call has given the injected field its value.
     */
    private val viewModel: DirectoryViewModel by viewModels(factoryProducer = { viewModelInjectionFactory })

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleActivityResult(result) }

    private lateinit var binding: DirectoryListBinding
    private lateinit var directoryItemAdapter: DirectoryAdapter

    private lateinit var compositeDisposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing: the insetter in setupToolbar pads the content instead.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = DirectoryListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Must be created before loadData, because loadBackgroundImage adds its subscription here;
        // otherwise the lateinit access would throw.
        compositeDisposable = CompositeDisposable()
        observeViewModel()

        directoryItemAdapter = DirectoryAdapter(viewModel)
        binding.directoryList.adapter = directoryItemAdapter

        loadData()
    }

    /**
     * Disposing first stops a pending background load from writing into the binding of a destroyed
     * activity.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_search) {
            // No background path is passed, so the search screen loads its own background through
            // the image loader.
            DirectorySearchActivity.start(this)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including on returning from a launched item, so the view is
        // tracked each time the screen comes to the front.
        viewModel.trackGa(R.string.ga_event_category_screen_view, R.string.ga_directory_list_activity_name)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu);
        return true;
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Only result code 415 from an activity opened via resultLauncher closes this screen. Any
        // other code, including a cancel, leaves it open.
        if (result.resultCode == 415) finish()
    }

    private fun loadBackgroundImage() {
        // The image loader work runs on the io scheduler. The returned Glide request is applied on
        // the main thread, where views may be touched.
        itineraryHolder
            .imageLoader
            .loadBackground<Drawable>(true, this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSingleObserver<RequestBuilder<Drawable>>() {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onSuccess(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                    fileDrawableRequestBuilder
                        .into(binding.directoryListBackground)
                }
            })
    }

    private fun loadData() {
        loadBackgroundImage()
        // Buttons are loaded for the current itinerary id, and the title comes from the DIRECTORY
        // screen load.
        viewModel.loadButtons(itineraryHolder.getItineraryId())
        viewModel.loadScreen(Screen.DIRECTORY)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)

        // setSupportActionBar has just been called, so the non-null assertion holds here.
        ToolbarStyler.setHomeAsUpEnabled(supportActionBar!!)

        binding.contentContainer.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.buttonsData.observe(this, Observer { updateDirectoryList(it) })
        viewModel.titleData.observe(this, Observer { setActivityTitle(it) })
        // Info and error data go through EventObserver rather than a plain Observer.
        viewModel.infoData.observe(this, EventObserver { it.open(this, resultLauncher) })
        viewModel.errorData.observe(this, EventObserver {
            // The pair's first value is a string resource shown to the user, and the second is
            // handed to the logger.
            Toast.makeText(this, getString(it.first), Toast.LENGTH_SHORT).show()
            Logger.logError(it.second)
        })
    }

    private fun updateDirectoryList(buttons: List<DirectoryItem>) {
        directoryItemAdapter.setDirectories(buttons)
    }

    private fun setActivityTitle(title: String) {
        setTitle(title)
    }

    companion object {
        fun start(context: Context) {
            val i = Intent(context, DirectoryListActivity::class.java)
            context.startActivity(i)
        }
    }
}
