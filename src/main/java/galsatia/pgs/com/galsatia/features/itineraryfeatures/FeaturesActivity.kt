/*
 * Shows the feature sections of one nested itinerary in a list, taking the id from the launching
 * intent. onCreate inflates the layout and subscribes to the view model's sections and errors. It
 * then attaches the adapter and asks the view model to load. Sections go straight to the adapter,
 * and errors become a toast plus a log entry.
 */
package galsatia.pgs.com.galsatia.features.itineraryfeatures

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import app.ui.base.NotificationBaseActivity
import app.ui.binding.FeaturesViewBinding
import app.features.FeaturesViewModel
import app.features.SectionAdapter
import javax.inject.Inject
import app.logging.Logger
import app.util.EventObserver
import app.util.ViewModelInjectionFactory

class FeaturesActivity : NotificationBaseActivity() {

    companion object {
        private const val EXTRA_NESTED_ITINERARY_ID = "EXTRA_NESTED_ITINERARY_ID"
        /**
         * Launches this screen for the given nested itinerary id.
         */
        fun start(context: Context, nestedItineraryId: Long) {
            val intent = Intent(context, FeaturesActivity::class.java)
            intent.putExtra(EXTRA_NESTED_ITINERARY_ID, nestedItineraryId)
            context.startActivity(intent)
        }

    }

    private lateinit var binding: FeaturesViewBinding

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<FeaturesViewModel>
    private val viewModel: FeaturesViewModel by viewModels { viewModelInjectionFactory }

    private lateinit var featuresSectionsAdapter: SectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeaturesViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel()

        featuresSectionsAdapter = SectionAdapter()
        binding.featuresList.adapter = featuresSectionsAdapter
        // A missing extra yields 0, which is still passed to loadSections.
        val nestedItineraryId = intent.getLongExtra(EXTRA_NESTED_ITINERARY_ID, 0)
        viewModel.loadSections(nestedItineraryId)
    }

    private fun observeViewModel() {
        viewModel.getSections().observe(
            this@FeaturesActivity,
            { updateFeatures(it) }
        )
        viewModel.getErrors().observe(this@FeaturesActivity, EventObserver { error -> handleError(error) })
    }

    private fun updateFeatures(features: List<app.content.sync.FeaturesSection>) {
        featuresSectionsAdapter.setSections(features)
    }

    /**
     * first is a string resource id used for the toast text; second is the underlying exception,
     * which is only logged.
     */
    private fun handleError(error: Pair<Int, Throwable>) {
        Toast.makeText(this, getString(error.first), Toast.LENGTH_SHORT).show()
        Logger.logError(error.second)
    }
}
