/*
 * Builds one inspirations page from an Overlay passed through the fragment arguments. newInstance
 * stores the overlay as a parcelable, and onCreateView reads it back. It then loads the background
 * and logo images with Glide, tied to this fragment, and fills or hides the description. When the
 * arguments hold no overlay, the inflated layout is returned as it is.
 */
package app.overlay2

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.overlay.Overlay
import app.ui.binding.OverlayInnerBinding
import com.bumptech.glide.Glide

/**
 * One page of the inspirations screen: the overlay's image as background, the operator logo on
 * the first image of a row and the overlay's description, from the "OVERLAY" argument.
 */
class OverlayFragment : BaseFragment() {

    private var binding: OverlayInnerBinding? = null

    companion object {
        private const val ARG_OVERLAY = "OVERLAY"

        fun newInstance(overlay: Overlay): OverlayFragment {
            return OverlayFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_OVERLAY, overlay)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflatedBinding = OverlayInnerBinding.inflate(inflater, container, false)
        binding = inflatedBinding

        arguments?.getParcelable<Overlay>(ARG_OVERLAY)?.let { overlay ->
            overlay.imagePath?.let { Glide.with(this).load(it).into(inflatedBinding.backgroundImage) }
            overlay.inspirationLogoPath?.let { Glide.with(this).load(it).into(inflatedBinding.logoHolder) }
            // The logo view is hidden exactly when its path is null, so a row without a logo
            // leaves no empty space for it.
            inflatedBinding.logoHolder.visibility = if (overlay.inspirationLogoPath == null) View.GONE else View.VISIBLE
            val description = overlay.description
            // Null and whitespace-only descriptions both hide the text view. Otherwise Linkify
            // turns web addresses, email addresses and phone numbers in the text into tappable
            // links.
            if (description.isNullOrBlank()) {
                inflatedBinding.descriptionText.visibility = View.GONE
            } else {
                inflatedBinding.descriptionText.text = description
                Linkify.addLinks(inflatedBinding.descriptionText, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
            }
        }
        return inflatedBinding.root
    }

    override fun onDestroyView() {
        // Cleared when the view goes, so the fragment holds no binding between onDestroyView and
        // the next onCreateView.
        binding = null
        super.onDestroyView()
    }
}
