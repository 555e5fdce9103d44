/*
 * Shows one point of interest as an optional image above linked description text, both read from
 * the fragment arguments. The host sets clickListener, which is called for each touch that starts
 * on the text.
 */
package app.itinerary5

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ui.binding.PoiDetailFragmentBinding
import app.ui.ext.setLinkifiedText
import com.bumptech.glide.Glide

class DescriptionFragment : Fragment() {
    var clickListener: ((v: View) -> Unit)? = null

    private var binding: PoiDetailFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; throws outside that window.
     */
    private val requireBinding get() = binding!!

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PoiDetailFragmentBinding.inflate(layoutInflater, container, false)

        requireBinding.apply {
            arguments?.let {
                // The image is hidden when no path was passed or the path is empty.
                poiDetailImage.isVisible = !(it.getString(IMAGE_PATH_KEY).isNullOrEmpty())
                it.getString(IMAGE_PATH_KEY)?.let { path ->
                    Glide.with(this@DescriptionFragment).load(path).into(poiDetailImage)
                }

                it.getString(DESCRIPTION_KEY)?.let { description ->
                    poiDetailDescription.setLinkifiedText(description)
                }
            }

            poiDetailDescription.setOnTouchListener { v, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Reports the scroll container as the touched view, not the text view.
                    clickListener?.invoke(nestedScrollView)
                }
                v.performClick()
                // Returning false leaves the touch to the text view's own handling.
                false
            }
        }

        return requireBinding.root
    }

    override fun onDestroyView() {
        // Drops the view references so they are not kept after the view is gone.
        binding = null
        super.onDestroyView()
    }

    companion object {
        // Values to reference data stored on the Bundle extras
        const val IMAGE_PATH_KEY = "IMAGE_PATH_KEY"
        const val DESCRIPTION_KEY = "DESCRIPTION_KEY"
    }
}
