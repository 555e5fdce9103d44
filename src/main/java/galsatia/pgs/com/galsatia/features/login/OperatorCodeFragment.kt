package galsatia.pgs.com.galsatia.features.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.booking2.ReservationViewModel
import app.ui.binding.FragmentLoginOperatorCodeBinding
import app.ui.ext.bindSubmitButton
import app.ui.ext.hideKeyboard
import ui.WindowBackgroundHelper

/**
 * Asks for the operator code; the activity-scoped ReservationViewModel looks the operator up and
 * moves on to the passcode screen, or logs in directly for an auto-login operator.
 */
class OperatorCodeFragment : Fragment() {

    private val viewModel: ReservationViewModel by activityViewModels()

    private var _binding: FragmentLoginOperatorCodeBinding? = null
    private val binding: FragmentLoginOperatorCodeBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back leaves the login flow for whatever came before it: the previous itinerary or
        // inspiration after a removal, else home (the hotel group screen, when there is one).
        requireActivity().onBackPressedDispatcher.addCallback(this) { viewModel.emitRemovalResult() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLoginOperatorCodeBinding.inflate(inflater, container, false)
        WindowBackgroundHelper.applyStyle(binding.scrollView, binding.operatorCodeBackground, requireActivity().window)

        // Next stays disabled while the code is blank.
        binding.userIdEditText.bindSubmitButton(binding.nextButton)
        binding.nextButton.setOnClickListener {
            viewModel.loadOperator(binding.userIdEditText.text.toString().trim())
            hideKeyboard()
        }
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
