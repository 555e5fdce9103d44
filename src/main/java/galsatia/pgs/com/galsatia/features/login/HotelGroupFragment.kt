package galsatia.pgs.com.galsatia.features.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.booking2.HotelAdapter
import app.booking2.ReservationViewModel
import app.links.openUrl
import app.ui.binding.FragmentLoginHotelGroupBinding
import app.util.EventObserver
import com.bumptech.glide.Glide

/**
 * Start screen of a build with a bundled hotel group configuration: a tap on a hotel logs in to
 * it, log in asks for an operator code instead, and the availability button and the footer open
 * their pages.
 */
class HotelGroupFragment : Fragment() {

    private val viewModel: ReservationViewModel by activityViewModels()

    private var _binding: FragmentLoginHotelGroupBinding? = null
    private val binding: FragmentLoginHotelGroupBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLoginHotelGroupBinding.inflate(inflater, container, false)
        val adapter = HotelAdapter(viewModel)
        binding.hotelsList.layoutManager = LinearLayoutManager(inflater.context)
        binding.hotelsList.adapter = adapter

        binding.logInButton.setOnClickListener { viewModel.showHelp() }
        binding.availabilityButton.setOnClickListener { viewModel.emitDefaultUrl() }
        binding.footer.root.setOnClickListener { viewModel.loadPoweredByLink() }

        viewModel.hotelGroup.observe(viewLifecycleOwner) { group ->
            adapter.submitList(group.hotels)
            // The logo is a file of the bundled hotelgroup assets folder, like the hotels' images.
            Glide.with(this).load("file:///android_asset/hotelgroup/${group.logo}").into(binding.logo)
        }
        viewModel.poweredByUrl.observe(viewLifecycleOwner, EventObserver { url -> openUrl(requireContext(), url) })
        viewModel.loadHotelGroup()
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
