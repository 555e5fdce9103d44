/*
 * Wraps a ViewPager2 with a tap area and an arrow on each side. Page selection feeds
 * onPageChangedPublisher and then sets arrow visibility, and the tap areas step one page. The
 * arrows react only after setAdapter.
 */
package galsatia.pgs.com.galsatia.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.GalleryBinding
import app.ui.ext.hideArrows
import app.ui.ext.showView
import com.appex.smoothred.R
import io.reactivex.subjects.PublishSubject

class GalleryView(
	context: Context,
	attrs: AttributeSet
) : FrameLayout(context, attrs) {

	val onPageChangedPublisher: PublishSubject<Int> = PublishSubject.create<Int>()
	/**
	 * Declared above init so it is already inflated when init runs, since Kotlin runs initializers
	 * in source order.
	 */
	private val binding = GalleryBinding.inflate(LayoutInflater.from(context), this, true)

	init {
		val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.GalleryView, 0, 0)
		try {
			val arrowBottomMargin = arr.getDimensionPixelSize(R.styleable.GalleryView_galleryArrowsBottomMargin, 0)
			binding.galleryLeftClickArea.applyBottomMargin(arrowBottomMargin)
			binding.galleryRightClickArea.applyBottomMargin(arrowBottomMargin)
		} finally {
			arr.recycle()
		}
		binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				super.onPageSelected(position)
				// Emitted before the checks below, so positions are published even with no adapter
				// or a single page, while the arrows then stay as they were.
				onPageChangedPublisher.onNext(position)
				val adapter = binding.viewPager.adapter ?: return
				if (adapter.itemCount < 2) return

				// With 5 pages: position 0 hides left, 4 hides right, and 1 to 3 show both; with 2
				// pages, position 1 counts as the last.
				when {
					position < 1 -> {
						binding.galleryLeftArrow.visibility = GONE
						binding.galleryRightArrow.showView()
					}

					else -> {
						when {
							position >= adapter.itemCount - 1 -> {
								binding.galleryRightArrow.visibility = GONE
								binding.galleryLeftArrow.showView()
							}

							else -> {
								binding.galleryLeftArrow.showView()
								binding.galleryRightArrow.showView()
							}
						}
					}
				}
				hideArrows(binding.galleryLeftArrow, binding.galleryRightArrow)
			}
		})

		binding.galleryLeftClickArea.setOnClickListener {
			// No bounds check here; ViewPager2 clamps the index into the adapter's range.
			binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
		}
		binding.galleryRightClickArea.setOnClickListener {
			binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
		}
	}

	fun FrameLayout.applyBottomMargin(bottomMargin: Int) {
		val params = layoutParams
		(layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = bottomMargin
		// Reassigning the params makes the view request a new layout; non-margin params pass
		// through unchanged.
		layoutParams = params
	}

	fun setAdapter(adapter: FragmentStateAdapter) {
		binding.viewPager.adapter = adapter
	}

	fun <T : RecyclerView.ViewHolder> setAdapter(adapter: RecyclerView.Adapter<T>) {
		binding.viewPager.adapter = adapter
	}

	var currentItem: Int
		get() = binding.viewPager.currentItem
		set(value) {
			// Jumps without animation, unlike the tap areas.
			binding.viewPager.setCurrentItem(value, false)
		}
}
