/*
 * A scrolling row of menu items plus an arrow that jumps to the last item and fades after a delay.
 * updateArrow shows the arrow when the items overflow a given width. Scrolling toward the end, or
 * calling hideArrow, cancels the fade and hides it.
 */
package galsatia.pgs.com.galsatia.components.bottommenu

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.sections.BottomMenuItemDecoration
import app.ui.binding.ViewBottomMenuBinding
import app.ui.ext.showView
import com.appex.smoothred.R

class BottomMenu(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

	private val binding = ViewBottomMenuBinding.inflate(LayoutInflater.from(context), this)
	private val arrowHidingDelay = resources.getInteger(R.integer.arrow_hiding_delay_length_bottom_menu).toLong()
	/**
	 * Assigned in init once the arrow view exists; it fades alpha from its current value to 0
	 * after arrowHidingDelay.
	 */
	private val arrowAnimator: ObjectAnimator

	interface TouchHandler {
		fun onTouch(): Boolean
	}

	interface ItemTouchHandler {
		fun onItemTouch(): Boolean
	}

	var scrollListener: (() -> Unit)? = null
	/**
	 * Set by showArrow and never cleared here, so after the first show, updateArrow shows the
	 * arrow again only when visible is true.
	 */
	private var arrowShown = false

	init {
		val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.BottomMenu, 0, 0)
		try {
			val arrowImg = arr.getResourceId(R.styleable.BottomMenu_bottomMenuArrow, R.drawable.ic_bottom_menu_arrow_dark)
			binding.bottomMenuArrow.setImageResource(arrowImg)
			binding.bottomMenuGradient.visibility = if (arr.getBoolean(R.styleable.BottomMenu_bottomMenuShowGradient, false)) VISIBLE else GONE
			binding.bottomMenuMargin.visibility = if (arr.getBoolean(R.styleable.BottomMenu_bottomMenuMargin, true)) VISIBLE else GONE
		} finally {
			arr.recycle()
		}
		binding.bottomMenuRecycler.addOnScrollListener(
			object : RecyclerView.OnScrollListener() {
				override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
					// Only dx > 0 counts; backward and vertical scrolls neither hide the arrow nor
					// call scrollListener.
					if (dx > 0) {
						hideArrow()
						scrollListener?.invoke()
					}
					super.onScrolled(recyclerView, dx, dy)
				}
			}
		)
		binding.bottomMenuArrow.setOnClickListener {
			binding.bottomMenuRecycler.adapter?.let { adapter ->
				binding.bottomMenuRecycler.smoothScrollToPosition(adapter.itemCount - 1)
			}
		}

		arrowAnimator = ObjectAnimator.ofFloat(binding.bottomMenuArrow, "alpha", 0f)
		arrowAnimator.startDelay = arrowHidingDelay
	}

	// Shows the arrow when the items are wider than the given width; returns null without an adapter.
	fun updateArrow(widthPx: Int, visible: Boolean = false): Unit? {
		val adapter = binding.bottomMenuRecycler.adapter ?: return null
		if (!arrowShown || visible) {
			// getDimension gives pixels, so widthDp is in px despite its name: 80 px items times 5
			// = 400, which is more than a widthPx of 360, so the arrow shows.
			val widthDp = resources.getDimension(R.dimen.bottom_menu_item_width) * adapter.itemCount
			if (widthDp > widthPx) {
				showArrow()
			}
		}
		return Unit
	}

	fun showArrow() {
		binding.bottomMenuArrow.showView()
		arrowAnimator.start()
		arrowShown = true
	}

	fun hideArrow() {
		// Cancelling also drops a fade that is still waiting on its delay.
		arrowAnimator.cancel()
		binding.bottomMenuArrow.visibility = INVISIBLE
	}

	fun setupAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
		// Each call adds another decoration, so call this once.
		binding.bottomMenuRecycler.addItemDecoration(BottomMenuItemDecoration())
		binding.bottomMenuRecycler.adapter = adapter
	}

	fun scrollToItem(position: Int) {
		binding.bottomMenuRecycler.scrollToPosition(position)
	}

	fun setOnItemTouchListener(listener: ItemTouchHandler) {
		// Adds a listener on each call; earlier ones stay registered.
		binding.bottomMenuRecycler.addOnItemTouchListener(ItemTouchListenerAdapter(listener))
	}

	@SuppressLint("ClickableViewAccessibility")
	fun setOnTouchListener(listener: TouchHandler) {
		// Sets the inner RecyclerView's listener, replacing any earlier one; returning true from
		// onTouch consumes the event.
		binding.bottomMenuRecycler.setOnTouchListener { _, _ -> listener.onTouch() }
	}

	class ItemTouchListenerAdapter(val handler: ItemTouchHandler) : RecyclerView.OnItemTouchListener {
		/**
		 * Returning true hands the rest of the gesture to onTouchEvent, which ignores it, so items
		 * and scrolling never see it.
		 */
		override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = handler.onItemTouch()
		override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
		override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
	}
}
