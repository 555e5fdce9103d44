package galsatia.pgs.com.galsatia.features.login

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.booking2.ReservationViewModel
import app.ui.binding.FragmentLoginFormNameBinding
import app.ui.ext.SimpleTextWatcher
import app.ui.ext.hideKeyboard
import com.bumptech.glide.Glide

/**
 * Asks for the booking name and email: after a stay's first login, and from settings. Submit
 * goes on to the dates form; skip leaves the form (after a login, the stay is removed again).
 */
class FormNameFragment : Fragment() {

    private val viewModel: ReservationViewModel by activityViewModels()

    private var _binding: FragmentLoginFormNameBinding? = null
    private val binding: FragmentLoginFormNameBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLoginFormNameBinding.inflate(inflater, container, false)
        viewModel.nameAndEmail?.let { (name, email) ->
            binding.nameEditText.setText(name)
            binding.emailEditText.setText(email)
        }
        // Submit is enabled only while both fields have text.
        val watcher = object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable?) = updateSubmitButton()
        }
        binding.nameEditText.addTextChangedListener(watcher)
        binding.emailEditText.addTextChangedListener(watcher)
        updateSubmitButton()

        binding.submitButton.setOnClickListener {
            viewModel.setNameAndEmail(binding.nameEditText.text.toString().trim() to binding.emailEditText.text.toString().trim())
            hideKeyboard()
        }
        binding.skipButton.setOnClickListener {
            viewModel.checkPersonalDetails()
            hideKeyboard()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.logoPath.observe(viewLifecycleOwner) { imgUrl ->
            Glide.with(this).load(imgUrl).into(binding.logoBinding.rootImage)
        }
        // Stored details fill only empty fields, so typed or restored text is kept.
        viewModel.hotelData.observe(viewLifecycleOwner) { (trip, _) ->
            if (binding.nameEditText.text.isBlank()) binding.nameEditText.setText(trip.keyword)
            if (binding.emailEditText.text.isBlank()) binding.emailEditText.setText(trip.category)
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun updateSubmitButton() {
        binding.submitButton.isEnabled = binding.nameEditText.text.isNotBlank() && binding.emailEditText.text.isNotBlank()
    }
}
