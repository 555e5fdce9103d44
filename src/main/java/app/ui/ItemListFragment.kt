/*
 * Shows one day's activities in a list. newInstance stores the day position in the arguments, and
 * once the view exists the fragment asks the activity-scoped ItineraryViewModel for that day's
 * activities and hands them to a TimelineAdapter. The view binding only exists between
 * onCreateView and onDestroyView.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.itinerary.ItineraryViewModel
import app.ui.binding.DailyActivitiesListBinding
import com.appex.smoothred.R
import feed.SpacingItemDecoration
import feed.TimelineAdapter

/**
 * A fragment representing a list of Items.
 */
class ItemListFragment : BaseFragment() {

    private var _binding: DailyActivitiesListBinding? = null

    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Reads the argument lazily and gives -1 when there are no arguments or the key is missing,
     * for example when the fragment is built without newInstance.
     */
    val position: Int by lazy { arguments?.getInt(PARAM_POSITION, -1) ?: -1 }
    private val viewModel: ItineraryViewModel by activityViewModels()
    private lateinit var itemAdapter: TimelineAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DailyActivitiesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        itemAdapter = TimelineAdapter(viewModel)
        binding.dailyActivitiesList.addItemDecoration(
            SpacingItemDecoration(
                requireActivity(),
                R.dimen.activities_list_column_padding
            )
        )
        binding.dailyActivitiesList.adapter = itemAdapter
        // If the view model returns null for this position, the list stays empty. Otherwise the
        // adapter also receives the total number of days, or -1 when dayActivities has no value
        // yet.
        viewModel.getActivitiesForDay(position)?.let {
            itemAdapter.updateItems(
                it,
                position,
                viewModel.dayActivities.value?.size ?: -1
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    companion object {
        private const val PARAM_POSITION = "param_position"

        fun newInstance(position: Int) =
            ItemListFragment()
                .apply {
                    arguments = Bundle().apply {
                        putInt(PARAM_POSITION, position)
                    }
                }
    }

}
