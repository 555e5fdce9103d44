/*
 * Shows nested itineraries as a carousel over the home screen and turns taps on its items into
 * itinerary switches. Each itinerary state from the shared ItineraryViewModel builds a new
 * CarouselAdapter and scrolls it into place. The layout manager reports which child is centered: a
 * tap on that child calls TripsViewModel.switchItinerary with a shared-element transition, and a
 * tap on any other child scrolls it to the center. The hosting activity drives hideCarousel and
 * revealCarousel, and a background tap runs whatever was given to setOnCarouselClick. Every method
 * that touches binding must run between onCreateView and onDestroyView, because binding is null
 * outside that span.
 */
package galsatia.pgs.com.galsatia.features.home.view

import app.adapter.ItemAdapter as CarouselAdapter
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.ActivityOptions
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import carousel.CarouselItemDecoration
import carousel.CarouselItemTransformer
import com.appex.smoothred.R
import com.pgssoft.carousel.CarouselLayoutManager
import app.ui.binding.FragmentCarouselBinding
import javax.inject.Inject
import app.trips.TripsViewModel
import app.util.Event
import app.util.ViewModelInjectionFactory
import app.itinerary.event.ItineraryViewModel

internal class CarouselFragment : BaseFragment() {
    @Inject
    lateinit var mainViewModelInjectionFactory: ViewModelInjectionFactory<ItineraryViewModel>

    @Inject
    lateinit var savedTripsViewModelInjectionFactory: ViewModelInjectionFactory<TripsViewModel>

    /**
     * Scoped to the activity, so this is the same ItineraryViewModel instance MainActivity gets
     * from the same factory, and both observe one state.
     */
    private val mainViewModel by activityViewModels<ItineraryViewModel> { mainViewModelInjectionFactory }
    private val savedTripsViewModel by activityViewModels<TripsViewModel> { savedTripsViewModelInjectionFactory }
    private var binding: FragmentCarouselBinding? = null
    /**
     * A no-op until setOnCarouselClick replaces it; only background taps invoke it.
     */
    private var onCarouselClick: () -> Unit = {}

    /**
     * Created once per fragment and handed to each new RecyclerView in setupRecyclerView;
     * handleItemClick and selectCenteredTrip ask it for the centered position.
     */
    private val layoutManager: CarouselLayoutManager = CarouselLayoutManager()

    private val itemClickListener = View.OnClickListener {
        handleItemClick(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        binding =
            FragmentCarouselBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers on viewLifecycleOwner receive values only once that owner is started, which
        // comes after this method, so the RecyclerView is already set up when the first state
        // arrives.
        observeViewModels()
        setupRecyclerView()
        setupBackgroundClick()
    }

    private fun observeViewModels() {
        mainViewModel.itineraryStateLiveData.observe(viewLifecycleOwner) { tripsState ->
            applyTripsState(tripsState)
        }
        // Each event on this stream re-scrolls the current adapter; the event's content is never
        // read.
        mainViewModel.errorsLiveData.observe(viewLifecycleOwner) { event ->
            onSavedTripsChanged(event)
        }
    }

    override fun onDestroyView() {
        // Cleared here so the end listener in hideCarousel can tell that the view is gone.
        binding = null
        super.onDestroyView()
    }

    /**
     * With show true, the background alpha runs from home_carousel_alpha to 0 and the list's
     * translationY runs from home_carousel_translate_y to 0; with show false, both run the other
     * way. hideCarousel passes true and revealCarousel passes false. Both animators play together
     * for 300 ms, and the started set is returned so callers can add listeners.
     */
    private fun animateCarousel(show: Boolean): AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.play(
            ObjectAnimator.ofFloat(
                binding!!.carouselBackground,
                View.ALPHA,
                if (show) ResourcesCompat.getFloat(resources, R.dimen.home_carousel_alpha) else 0.0f,
                if (show) 0.0f else ResourcesCompat.getFloat(resources, R.dimen.home_carousel_alpha)
            )
        ).with(
            ObjectAnimator.ofFloat(
                binding!!.carouselRecyclerView,
                View.TRANSLATION_Y, if (show) resources.getDimension(R.dimen.home_carousel_translate_y)
                else 0.0f, if (!show) resources.getDimension(R.dimen.home_carousel_translate_y)
                else 0.0f
            )
        )
        animatorSet.duration = 300L
        animatorSet.start()
        return animatorSet
    }

    fun revealCarousel() {
        // Made visible before the fade-in so the alpha change shows.
        binding!!.carouselBackground.visibility = View.VISIBLE
        animateCarousel(false)
    }

    fun showBackground() {
        binding!!.carouselBackground.visibility = View.VISIBLE
    }

    fun hideCarousel() {
        animateCarousel(true).addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // The view can be destroyed while the animation runs; in that case nothing else is
                // touched.
                if (binding == null) return
                binding!!.carouselBackground.visibility = View.GONE
                // The switch runs only after the slide has finished.
                selectCenteredTrip()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
    }

    private fun setupBackgroundClick() {
        // The pivot sits at the top center, using the container's width at the time of this call.
        binding!!.carouselContainer.pivotX = (binding!!.carouselContainer.width / 2).toFloat()
        binding!!.carouselContainer.pivotY = 0f
        binding!!.carouselBackground.setOnClickListener {
            onCarouselClick()
        }
    }

    private fun setupRecyclerView() {
        layoutManager.setItemTransformer(CarouselItemTransformer())
        layoutManager.maxVisibleItems = 3
        binding!!.carouselRecyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Listeners are added as children attach and removed as they detach, so only views
                // on screen react to taps.
                view.setOnClickListener(itemClickListener)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                view.setOnClickListener(null)
            }
        })
        binding!!.carouselRecyclerView.setLayoutManager(layoutManager)
        binding!!.carouselRecyclerView.setHasFixedSize(true)
        binding!!.carouselRecyclerView.addItemDecoration(CarouselItemDecoration())
    }

    private fun handleItemClick(view: View) {
        val holder = binding!!.carouselRecyclerView.getChildViewHolder(view) as CarouselAdapter.ItemViewHolder
        // Only the centered item opens; the two adapter positions are compared.
        if (holder.bindingAdapterPosition == layoutManager.findCenterPosition()) {
            val position = binding!!.carouselRecyclerView.getChildAdapterPosition(view)
            val itemAdapter = binding!!.carouselRecyclerView.adapter as CarouselAdapter
            val item = itemAdapter.items[position]
            savedTripsViewModel.switchItinerary(
                item.itinerary.refNumber,
                item.itinerary.currentNestingConfiguration,
                makeSceneTransitionOptions(holder.sharedElements(requireContext()))
            )
        } else {
            // Any other tapped item is scrolled to the center instead, so a second tap on it opens
            // it.
            binding!!.carouselRecyclerView.smoothScrollToPosition(layoutManager.getPosition(view))
        }
    }

    /**
     * Only the first four pairs are used, and the array must hold at least four, or the indexing
     * throws.
     */
    private fun makeSceneTransitionOptions(pairs: Array<Pair<View, String>>): ActivityOptions =
        ActivityOptions.makeSceneTransitionAnimation(
            requireActivity(),
            pairs[0],
            pairs[1],
            pairs[2],
            pairs[3]
        )

    private fun applyTripsState(tripsState: ItineraryViewModel.MainItineraryData) {
        // Without carousel itineraries, the current adapter stays as it is.
        val itineraries = tripsState.carouselItineraries ?: return
        // Every state builds a fresh adapter, and scrollToCenter then sets the position again.
        val adapter = CarouselAdapter(itineraries)
        adapter.setHasStableIds(true)
        binding!!.carouselRecyclerView.adapter = adapter
        scrollToCenter(adapter)
    }

    private fun onSavedTripsChanged(event: Event<*>) {
        (binding!!.carouselRecyclerView.adapter as? CarouselAdapter)?.let {
            scrollToCenter(it)
        }
    }

    private fun scrollToCenter(adapter: CarouselAdapter) {
        // With zero or one item, no scroll happens. Example: with five items, a nesting itinerary
        // scrolls to position 4, and any other itinerary scrolls to position 3.
        if (adapter.itemCount > 1) {
            // A nesting itinerary scrolls to the last item, otherwise to the one before it.
            val hasNestingItinerary =
                (mainViewModel.itineraryStateLiveData.value)?.itineraryData?.itinerary?.hasNestingConfiguration()
                    ?: false
            if (hasNestingItinerary)
                binding!!.carouselRecyclerView.scrollToPosition(adapter.itemCount - 1)
            else binding!!.carouselRecyclerView.scrollToPosition(adapter.itemCount - 2)
        }
    }

    fun setOnCarouselClick(onCarouselClick: () -> Unit) {
        this.onCarouselClick = onCarouselClick
    }

    private fun selectCenteredTrip() {
        // Hiding the carousel switches itinerary only when there are exactly two items; with any
        // other count, nothing switches.
        val adapter = binding!!.carouselRecyclerView.adapter as CarouselAdapter
        if (adapter.items.size == 2) {
            val position = layoutManager.findCenterPosition()
            val item = adapter.items[position]
            val holder =
                binding!!.carouselRecyclerView.findViewHolderForAdapterPosition(position)
            val viewHolder =
                holder?.itemView?.let { binding!!.carouselRecyclerView.getChildViewHolder(it) as CarouselAdapter.ItemViewHolder }
            val options =
                viewHolder?.sharedElements(requireContext())?.let { makeSceneTransitionOptions(it) }
            savedTripsViewModel.switchItinerary(item.itinerary.refNumber, item.itinerary.currentNestingConfiguration, options)
        }
    }

    companion object
}
