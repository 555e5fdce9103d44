/*
 * Builds the detail view for a nested itinerary that arrives as a parcelable location item in the
 * fragment arguments. Image and feature lists are hidden when empty, and the descriptions are
 * filled in. Touch listeners on three views report the nested scroll view to a callback the host
 * can set at any time. The binding exists only between onCreateView and onDestroyView.
 */
package app.itinerary5

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.gallery.CaptionAdapter
import app.itinerary.features.FeaturesAdapter
import app.mapmodel.MapItem
import app.maps.MapViewModel
import app.ui.binding.NestedItineraryViewBinding

class NestedItineraryFragment : BaseFragment() {

    /**
     * This is non-null only while the view exists, so the fragment keeps no view references after
     * its view is destroyed.
     */
    private var binding: NestedItineraryViewBinding? = null

    /**
     * This throws when called before onCreateView or after onDestroyView.
     */
    fun getBinding(): NestedItineraryViewBinding = binding!!

    /**
     * The instance is scoped to the host activity, so other fragments in that activity share the
     * same MapViewModel.
     */
    val viewModel: MapViewModel by activityViewModels()

    private val imageAdapter = CaptionAdapter()

    /**
     * This receives the nested scroll view on each touch-down; while it is null, touches are not
     * reported.
     */
    private var onTouchCallback: ((View) -> Unit)? = null

    fun setOnTouchCallback(callback: ((View) -> Unit)?) {
        onTouchCallback = callback
    }

    companion object

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflatedBinding = NestedItineraryViewBinding.inflate(layoutInflater, container, false)
        binding = inflatedBinding

        // If the arguments, the location item or its nested itinerary is missing, the views keep
        // their layout defaults and no touch listeners are attached.
        arguments?.let { bundle ->
            bundle.getParcelable<MapItem.LocationItem?>("NESTED_ITINERARY_ARGS")?.let { locationItem ->
                locationItem.nestedItinerary?.let { nestedItinerary ->
                    if (nestedItinerary.images.isEmpty()) {
                        getBinding().images.visibility = View.GONE
                    } else {
                        getBinding().images.setAdapter(imageAdapter)
                        imageAdapter.setPictures(nestedItinerary.images)
                    }
                    // A null description is shown as empty text rather than the string "null".
                    getBinding().shortDescription.text = nestedItinerary.shortDescription ?: ""

                    if (nestedItinerary.features.isEmpty()) {
                        getBinding().nestedItineraryViewFeatures.visibility = View.GONE
                    } else {
                        // A new adapter is created on each view creation and is given the shared
                        // view model.
                        getBinding().nestedItineraryViewFeatures.adapter = FeaturesAdapter(viewModel, nestedItinerary)
                    }
                    getBinding().longDescription.text = nestedItinerary.fullDescription ?: ""
                    // Returning false leaves the event unconsumed, so the view keeps its normal
                    // touch and scroll handling; performClick runs on every event, not only on the
                    // touch-down.
                    getBinding().longDescription.setOnTouchListener { view, motionEvent ->
                        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                            onTouchCallback?.invoke(getBinding().nestedScrollView)
                        }
                        view.performClick()
                        false
                    }
                    getBinding().descriptionContainer.setOnTouchListener { view, motionEvent ->
                        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                            onTouchCallback?.invoke(getBinding().nestedScrollView)
                        }
                        view.performClick()
                        false
                    }
                    getBinding().nestedItineraryViewFeatures.setOnTouchListener { view, motionEvent ->
                        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                            onTouchCallback?.invoke(getBinding().nestedScrollView)
                        }
                        view.performClick()
                        false
                    }
                }
            }
        }
        return inflatedBinding.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super so that later getBinding calls fail instead of
        // reaching views that are gone.
        binding = null
        super.onDestroyView()
    }
}
