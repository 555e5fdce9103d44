/*
 * Searches directory items as the user types, with a debounce so that a search runs only once
 * input pauses and has at least three characters. A text watcher on the search field cancels the
 * pending search on every change and posts a new one on the main-looper handler one second later.
 * Shorter input clears the results instead. Results, errors and item selections come back from
 * DirectoryListViewModel through LiveData. The background uses an optional path passed via start,
 * falling back to the itinerary image loader.
 */
package galsatia.pgs.com.galsatia.features.directories.directory.view

import app.directories.adapter.SearchResultAdapter
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import app.ui.base.NotificationBaseActivity
import app.ui.binding.ActivityDirectorySearchBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import dev.chrisbanes.insetter.applyInsetter
import app.directory.DirectoryListViewModel
import directoryitem.DirectoryItem
import app.ui.ext.SimpleTextWatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.logging.Logger
import observers.SimpleSingleObserver
import app.util.EventObserver
import app.util.ViewModelInjectionFactory

class DirectorySearchActivity : NotificationBaseActivity() {
    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<DirectoryListViewModel>

    private val viewModel: DirectoryListViewModel by viewModels(factoryProducer = { viewModelInjectionFactory })

    private lateinit var binding: ActivityDirectorySearchBinding
    private lateinit var searchResultsAdapter: SearchResultAdapter
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Holds the last posted search so the next text change can cancel it before it runs.
     */
    private var pendingSearchRunnable: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    private val textWatcher = object : SimpleTextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Example: typing "caf" and then "e" within a second cancels the "caf" search and runs
            // only "cafe". Deleting down to two characters cancels the pending search and clears
            // the list.
            if ((s?.length ?: 0) >= 3) {
                // Search starts only after typing has paused for a second
                pendingSearchRunnable = Runnable { performSearch(s.toString()) }
                pendingSearchRunnable?.let { handler.postDelayed(it, 1000) }
            } else searchResultsAdapter.clearAll()
        }

        // TextWatcher calls onTextChanged before afterTextChanged, so the old search is always
        // removed before a new one is posted.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            pendingSearchRunnable?.let { handler.removeCallbacks(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityDirectorySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyWindowInsets()

        compositeDisposable = CompositeDisposable()
        binding.directorySearchCriteriaText.addTextChangedListener(textWatcher)

        searchResultsAdapter = SearchResultAdapter(viewModel)
        binding.directorySearchResultList.adapter = searchResultsAdapter

        observeViewModel()
        // The path is copied into the view model only when the extra is present, so a value the
        // view model already holds is kept otherwise.
        intent.getStringExtra(EXTRA_BACKGROUND_PATH)?.let { viewModel.backgroundPath = it }
        loadBackground()

        binding.directorySearchCriteriaText.requestFocus()
        binding.directorySearchCancelButton.setOnClickListener { onBackClicked(it) }
    }

    override fun onDestroy() {
        // Detaching the watcher stops text events from reaching a destroyed activity.
        binding.directorySearchCriteriaText.removeTextChangedListener(textWatcher)
        compositeDisposable.dispose()
        super.onDestroy()
    }

    private fun onBackClicked(view: View) {
        // The search state is reset before closing so that it is not carried into a later visit.
        viewModel.resetSearch()
        finish()
    }

    private fun applyWindowInsets() {
        binding.contentContainer.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.items.observe(this, Observer { updateSearchResults(it) })
        // Each error pair is split into a string resource for the toast and a throwable for the
        // logger.
        viewModel.errors.observe(this, EventObserver { (errorRes, throwable) ->
            Toast.makeText(this, getString(errorRes), Toast.LENGTH_SHORT).show()
            Logger.logException(throwable)
        })
        viewModel.selectedItem.observe(this, EventObserver { item ->
            DirectoryDetailsActivity.start(this, item, true)
        })
    }

    private fun loadBackground() {
        // run returns the Glide target, which is not null, so the fallback loader runs only when
        // no background path is set. The directory load follows in either case.
        viewModel.backgroundPath?.run {
            Glide.with(this@DirectorySearchActivity)
                .load(this)
                .into(binding.directorySearchBackground)
        } ?: loadBackgroundImage()
        viewModel.loadDirectories()
    }

    private fun loadBackgroundImage() {
        itineraryHolder
            .imageLoader
            .loadBackground<Drawable>(true, this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSingleObserver<RequestBuilder<Drawable>>() {
                // Tied to compositeDisposable so that onDestroy cancels a load still in progress.
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onSuccess(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                    fileDrawableRequestBuilder.into(binding.directorySearchBackground)
                }
            })
    }

    private fun updateSearchResults(items: List<DirectoryItem>) {
        searchResultsAdapter.setDirectories(items)
    }

    private fun performSearch(query: String) {
        // The length is checked again because the query string was captured when the search was
        // posted.
        if (query.length >= 3) {
            Logger.log(activityClass, "SEARCH START! [$query]")
            viewModel.search(query)
        }
    }

    companion object {
        private const val EXTRA_BACKGROUND_PATH = "extra_background_path"
        /**
         * The same class is used both as the Intent target and as the log tag in performSearch.
         */
        private val activityClass = DirectorySearchActivity::class.java

        fun start(context: Context, backgroundPath: String? = null) {
            val i = Intent(context, activityClass)
            // A null path adds no extra, so the search screen falls back to the image loader.
            backgroundPath?.run { i.putExtra(EXTRA_BACKGROUND_PATH, this) }
            context.startActivity(i)
        }
    }
}
