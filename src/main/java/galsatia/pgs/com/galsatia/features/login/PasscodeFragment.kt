/*
 * Shows the passcode screen and forwards what the user enters to the activity's
 * ReservationViewModel. onCreateView inflates the binding and then runs setUpViews, which styles
 * the header and buttons, shows the skip button only for STAY operators and attaches the click
 * handlers. Submit sends the passcode text, and skip sends null. The binding is only valid between
 * onCreateView and onDestroyView, and every access uses binding!!.
 */
package galsatia.pgs.com.galsatia.features.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.booking2.OperatorType
import app.booking2.ReservationViewModel
import app.ui.binding.FragmentLoginPasscodeBinding
import app.ui.ext.bindSubmitButton
import app.ui.ext.hideKeyboard
import app.ui.ext.setHtmlHint
import app.ui.ext.setHtmlText
import app.ui.ext.setHtmlTextOrHide
import com.appex.smoothred.R
import ui.WindowBackgroundHelper

class PasscodeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any access outside that window throws.
     */
    var binding: FragmentLoginPasscodeBinding? = null

    /**
     * Scoped to the activity, so this screen and the activity's other fragments share the same
     * ReservationViewModel instance.
     */
    private val viewModel: ReservationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // setUpViews reads the binding, so it must run after this assignment.
        binding = FragmentLoginPasscodeBinding.inflate(layoutInflater, container, false)
        setUpViews()
        return binding!!.root
    }

    override fun onDestroyView() {
        // Releases the view hierarchy while the fragment instance itself may live on.
        binding = null
        super.onDestroyView()
    }

    private fun setUpViews() {

        WindowBackgroundHelper.applyStyle(
            binding!!.scrollView,
            binding!!.background,
            requireActivity().window,
        )

        val headerRes: Int
        // A null operatorInfo or any type other than STAY falls through to the trip header with
        // the skip button hidden.
        if (viewModel.operatorInfo?.type == OperatorType.STAY) {
            binding!!.skipButton.visibility = View.VISIBLE
            headerRes = R.string.login_passcode_header_text_hotel
        } else {
            binding!!.skipButton.visibility = View.GONE
            headerRes = R.string.login_passcode_header_text_trip
        }
        binding!!.header.setHtmlTextOrHide(headerRes, R.string.login_passcode_header_custom_font)

        binding!!.passcodeEditText.setHtmlHint(
            R.string.login_passcode_hint,
            R.string.login_passcode_hint_custom_font,
        )

        binding!!.passcodeEditText.bindSubmitButton(binding!!.submitButton)
        binding!!.passcodeEditText.requestFocus()

        binding!!.submitButton.setHtmlText(
            R.string.login_passcode_submit_button_text,
            R.string.login_passcode_submit_button_custom_font,
        )

        binding!!.skipButton.setHtmlText(
            R.string.login_skip_button,
            R.string.login_passcode_skip_button_custom_font,
        )

        setUpClickListeners()
    }

    private fun setUpClickListeners() {

        binding!!.submitButton.setOnClickListener { onSubmitClicked(it) }

        binding!!.skipButton.setOnClickListener { onSkipClicked(it) }
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") v: View) {

        with(binding!!.passcodeEditText) {
            // Strip surrounding whitespace before submitting the passcode
            if (text.contains(" ")) {
                // Trimming only runs when the text holds a space, so " 1234 " becomes "1234" in
                // the field itself before it is submitted.
                setText(text.trim())
            }
            viewModel.submitPasscode(text.toString())
        }

        hideKeyboard()
    }

    private fun onSkipClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        // Skipping sends null rather than an empty string, which keeps it distinct from an empty
        // passcode submission.
        viewModel.submitPasscode(null)
        hideKeyboard()
    }
}
