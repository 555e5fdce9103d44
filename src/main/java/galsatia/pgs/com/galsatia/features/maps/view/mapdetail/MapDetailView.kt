/*
 * Shows one map item at a time as a bottom sheet holding a pager, backed by one of three adapters:
 * points of interest, tracks, or itinerary locations. Callers register listeners and supply items
 * first. Then `onItemSelected` picks a `MapMode` from the item and calls `selectPage`, which swaps
 * in the matching adapter, moves to the item, sets up the name, button and arrows, and returns the
 * sheet's peek height. The arrow and button clicks look up items in the adapter for the current
 * mode and pass them to the callbacks. Bottom-sheet state changes and adapter clicks refit the
 * current scroll target to the pager area below the image.
 */
package galsatia.pgs.com.galsatia.features.maps.view.mapdetail

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.content.sync.PointOfInterest.PoiType
import app.mapmodel.MapItem
import app.itinerary5.AltPoiPagerAdapter
import app.itinerary5.NestedItineraryPagerAdapter
import app.itinerary5.PoiItemPagerAdapter
import app.itinerary5.PoiPagerAdapter
import app.ui.binding.MapDetailViewBinding

import com.appex.smoothred.R

import galsatia.pgs.com.galsatia.components.GalleryView

/**
 * A view explaining a map item in more detail.
 * The way it appears on the screen depends on whether we are showing POIs, tracks or ITINERARY items.
 */
class MapDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    @Suppress("JoinDeclarationAndAssignment")
    private val binding: MapDetailViewBinding
    /**
     * Full display height from the system resources, not this view's height; both peek height
     * formulas in `selectPage` scale from it.
     */
    private val screenHeight = Resources.getSystem().displayMetrics.heightPixels
    /**
     * Starts as `IdleMode`, in which the button click resolves no item, while arrows and
     * `selectPage` fall through to the itinerary adapter.
     */
    private var mode: MapMode = MapMode.IdleMode
    private var poiAdapter: PoiItemPagerAdapter? = null
    private var trackAdapter: AltPoiPagerAdapter? = null
    private var detailAdapter: NestedItineraryPagerAdapter? = null
    /**
     * Set by an adapter's click listener; when null, `setupScroll` looks up the nested scroll view
     * by id instead.
     */
    private var scrollTarget: View? = null // target of scroll view, be it the pdf view or scrollview

    private fun handlePreviousClick(doOnArrowClick: (MapItem) -> Unit) =
        binding.mapDetailPrevious.setOnClickListener { navigateItem(false, doOnArrowClick) }

    private fun handleNextClick(doOnArrowClick: (MapItem) -> Unit) =
        binding.mapDetailNext.setOnClickListener { navigateItem(true, doOnArrowClick) }

    private fun handleButtonClick(doOnButtonClick: (MapItem) -> Unit) =
        binding.mapDetailButton.setOnClickListener {
            // Resolves the item under the pager's current page from the adapter that matches the
            // mode. A missing adapter, `IdleMode`, or an index outside the list gives null, and
            // then the callback is skipped.
            when (mode) {
                is MapMode.NoneMode  -> detailAdapter?.items
                is MapMode.PoiMode   -> poiAdapter?.items
                is MapMode.TrackMode -> trackAdapter?.items
                is MapMode.IdleMode  -> null
            }?.getOrNull(binding.pager.currentItem)?.apply(doOnButtonClick)
        }

    /**
     * inflate the content of the bottom sheet view
     */
    init {
        binding = MapDetailViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Hooks bottom-sheet state changes. `offsetReached` reports whether the sheet is fully
     * expanded, and `hide` runs once the sheet is hidden.
     */
    fun setSheetCallback(hide: () -> Unit, offsetReached: (Boolean) -> Unit) {
        BottomSheetBehavior.from(binding.mapDetailBottomSheet)
            .addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                // Both collapsed and expanded refit the scroll target and jump it back to the top,
                // so a new sheet height never leaves content scrolled part-way. Dragging and
                // settling states are ignored.
                override fun onStateChanged(bottomSheet: View, newState: Int) = when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        offsetReached.invoke(false)
                        setupScroll(true)
                    }
                    BottomSheetBehavior.STATE_EXPANDED  -> {
                        offsetReached.invoke(true)
                        setupScroll(true)
                    }
                    BottomSheetBehavior.STATE_HIDDEN    -> hide.invoke()
                    else                                -> {
                        /* do nothing */
                    }
                }
            })
    }

    /**
     * Fit the scroll target to the pager and optionally scroll it to the top
     */
    private fun setupScroll(scrollToTop: Boolean = false) {
        val scrollView = scrollTarget ?: findViewById<View>(R.id.nestedScrollView)
        scrollView?.apply {

            val pagerRect = Rect()
            binding.pager.getLocalVisibleRect(pagerRect)
            val scrollRect = Rect()
            getLocalVisibleRect(scrollRect)

            // The image and gallery measure into the same rect, so when both exist the gallery's
            // visible size wins.
            val toolbar = this@MapDetailView.findViewById<View>(R.id.poi_detail_image) as ImageView?
            val galleryView = this@MapDetailView.findViewById<View>(R.id.nestedItineraryViewImages) as GalleryView?
            val toolbarRect = Rect()
            toolbar?.getLocalVisibleRect(toolbarRect)
            galleryView?.getLocalVisibleRect(toolbarRect)

            // the scroll target only takes the pager area not covered by the image
            val scrollHeight = pagerRect.height() - toolbarRect.height()
            // Only the bottom edge is moved, and only when it differs from the computed one.
            if (bottom != top + scrollHeight)
                bottom = top + scrollHeight

            if (scrollToTop) {
                // A `PDFView` is reset with `jumpTo(0)` to its first page, while any other view
                // scrolls to its origin.
                if (scrollView is PDFView) {
                    scrollView.jumpTo(0)
                } else {
                    scrollTo(0, 0)
                }
            }
        }
    }

    /**
     * Hands the neighbouring item to the callback but does not move the pager itself. At either
     * end of the list `getOrNull` returns null, so nothing happens: with the pager on page 0,
     * going back asks for index -1.
     */
    private fun navigateItem(forward: Boolean, doOnArrowClick: (MapItem) -> Unit) {
        val items = when (mode) {
            is MapMode.PoiMode   -> poiAdapter?.items
            is MapMode.TrackMode -> trackAdapter?.items
            else                 -> detailAdapter?.items
        }

        items?.let { list ->
            list.getOrNull(binding.pager.currentItem + if (forward) 1 else -1)?.apply(
                doOnArrowClick
            )
        }
    }

    /**
     * `SRC_IN` replaces the top bar drawable's current colours with `color` while keeping its
     * alpha, so the shape is tinted in a single colour.
     */
    fun setGradientColor(color: Int) {
        binding.topBar.cardTopBarShape.background.current.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Showing the view always collapses the sheet to its peek height, and hiding it moves the
     * sheet to the hidden state, which the callback from `setSheetCallback` reports as `hide`.
     */
    fun setSheetVisible(isVisible: Boolean) {
        this.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            BottomSheetBehavior.from(binding.mapDetailBottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            BottomSheetBehavior.from(binding.mapDetailBottomSheet).state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    fun setListeners(
        doOnArrowClick: (MapItem) -> Unit,
        doOnButtonClick: (MapItem) -> Unit
    ) {
        // Swiping is disabled, so within this view pages change only through `selectPage`.
        binding.pager.isUserInputEnabled = false
        handlePreviousClick(doOnArrowClick)
        handleNextClick(doOnArrowClick)
        handleButtonClick(doOnButtonClick)
    }

    /**
     * instantiate the pager adapter
     */
    fun setDetailItems(activity: FragmentActivity, items: List<MapItem.LocationItem>) {
        // The first call builds the adapter with `activity`. Later calls only replace its items,
        // so the activity passed then is not used.
        if (detailAdapter == null) {
            detailAdapter = NestedItineraryPagerAdapter(activity, items).apply {
                clickListener = {
                    scrollTarget = it
                    setupScroll()
                }
            }
        } else {
            detailAdapter?.setItems(items)
        }
    }

    fun setPoiItems(activity: FragmentActivity, items: List<MapItem.PoiDetailItem>) {
        // The list is split by type. With 5 items of which 2 are tracks, the POI adapter gets 3
        // and the track adapter gets 2.
        val filteredItems = items.filter { it.type != PoiType.TRACK }
        if (poiAdapter == null) {
            poiAdapter = PoiItemPagerAdapter(activity, filteredItems).apply {
                clickListener = {
                    scrollTarget = it
                    setupScroll()
                }
            }
        } else {
            poiAdapter?.setItems(filteredItems)
        }

        val filterTrackItems = items.filter { it.type == PoiType.TRACK }
        if (trackAdapter == null) {
            trackAdapter = AltPoiPagerAdapter(activity, filterTrackItems).apply {
                clickListener = {
                    scrollTarget = it
                    setupScroll()
                }
            }
        } else {
            trackAdapter?.setItems(filterTrackItems)
        }
    }

    /**
     * Returns the peek height applied to the sheet, or null when the id is not found or the
     * adapter for the mode does not exist yet. The pager's adapter is replaced only when its type
     * differs from the one the mode needs, so the pager keeps its adapter while the mode stays the
     * same.
     */
    fun selectPage(itemId: Int): Int? {
        val pager = binding.pager
        val pair = when (mode) {
            is MapMode.PoiMode   ->
                if (pager.adapter is PoiItemPagerAdapter) {
                    poiAdapter to poiAdapter?.items
                } else {
                    pager.adapter = poiAdapter
                    poiAdapter to poiAdapter?.items
                }
            is MapMode.TrackMode ->
                if (pager.adapter is AltPoiPagerAdapter) {
                    trackAdapter to trackAdapter?.items
                } else {
                    pager.adapter = trackAdapter
                    trackAdapter to trackAdapter?.items
                }
            else                 ->
                if (pager.adapter is NestedItineraryPagerAdapter) {
                    detailAdapter to detailAdapter?.items
                } else {
                    pager.adapter = detailAdapter
                    detailAdapter to detailAdapter?.items
                }
        }
        val (adapter, items) = pair
        // A null item list is treated like a miss (-1), so the method returns null without
        // touching the sheet.
        val selectedIndex = items?.indexOfFirst { it.id.toInt() == itemId } ?: -1
        if (selectedIndex >= 0 && adapter != null) {
            val peekHeight: Int

            // `PoiMode` and `TrackMode` are the `ListMode` cases. Their item's own flags decide
            // the gradient, name text, button and peek height, while every other mode uses fixed
            // values.
            if (mode is MapMode.ListMode && adapter is PoiPagerAdapter) {
                val pagerItem = adapter.items[selectedIndex] as MapItem.PoiDetailItem
                binding.mapDetailBottomGradient.visibility = if (pagerItem.hasDescription) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.mapDetailName.text = pagerItem.name

                // The button shows only for items that have a description and also either a
                // webpage URL or `isNotPoiImage`. Its label is "visit website" when a URL exists
                // and "more details" otherwise.
                binding.mapDetailButton.visibility = if (pagerItem.hasDescription && (pagerItem.hasWebpageUrl || pagerItem.isNotPoiImage)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val button = binding.mapDetailButton
                if (button.isVisible) {
                    button.text = button.context.getString(if (pagerItem.hasWebpageUrl) R.string.visit_website else R.string.more_details)
                }
                // For example, with a screen height of 2000 px and an `opacity` of 0.4 the peek
                // height is 800 px.
                peekHeight = (screenHeight * pagerItem.opacity).toInt()
            } else {
                binding.mapDetailBottomGradient.visibility = View.VISIBLE
                binding.mapDetailButton.visibility = View.VISIBLE
                binding.mapDetailButton.text = binding.mapDetailButton.context.getString(R.string.more_details)
                // A fixed 70% of the screen, so 2000 px gives 1400.
                peekHeight = (screenHeight * 0.7f).toInt()
            }

            // Jumps to the page without a smooth scroll animation.
            pager.setCurrentItem(selectedIndex, false)

            // The name and the button share the space: the name shows only when the button is
            // hidden, so outside `ListMode` the name is always hidden.
            binding.mapDetailName.isVisible = !binding.mapDetailButton.isVisible
            // Arrows become `INVISIBLE` rather than `GONE`, so they keep their space. With 3 items
            // and index 2, only the previous arrow shows.
            binding.mapDetailPrevious.visibility = if (selectedIndex > 0) View.VISIBLE else View.INVISIBLE
            binding.mapDetailNext.visibility = if (selectedIndex + 1 < adapter.itemCount) View.VISIBLE else View.INVISIBLE
            setSheetVisible(true)

            // The peek height is applied after the sheet is set to collapsed. A peek height of 0,
            // for example from an `opacity` of 0, hides the sheet's content view entirely.
            BottomSheetBehavior.from(binding.mapDetailBottomSheet).peekHeight = peekHeight
            binding.mapDetailBottomSheet.visibility = if (peekHeight > 0) View.VISIBLE else View.GONE
            return peekHeight
        }
        return null
    }

    fun onItemSelected(item: MapItem): Int? {
        // Tracks get their own mode and adapter, other POI items use `PoiMode`, and any other item
        // uses `NoneMode` with the itinerary adapter.
        mode = if (item is MapItem.PoiDetailItem) {
            when (item.type) {
                PoiType.TRACK -> MapMode.TrackMode
                else          -> MapMode.PoiMode
            }
        } else {
            MapMode.NoneMode
        }
        return selectPage(item.id.toInt())
    }

    /**
     * `ListMode` groups the two modes whose pages are configured per item in `selectPage`, while
     * `IdleMode` and `NoneMode` use the fixed layout.
     */
    sealed class MapMode {
        sealed class ListMode : MapMode()
        object IdleMode : MapMode()
        object NoneMode : MapMode()
        object PoiMode : ListMode()
        object TrackMode : ListMode()
    }

}
