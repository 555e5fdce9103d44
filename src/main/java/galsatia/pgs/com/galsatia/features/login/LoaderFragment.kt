package galsatia.pgs.com.galsatia.features.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.booking2.ReservationViewModel
import com.appex.smoothred.R

/**
 * Start screen of a build with a built-in operator code: shows progress and starts that
 * operator's login at once, without asking for the code.
 */
class LoaderFragment : Fragment() {

    private val viewModel: ReservationViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored screen was already started; the activity restores the login state itself.
        if (savedInstanceState == null) {
            viewModel.loadOperator(getString(R.string.hardcoded_user_id))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FrameLayout(inflater.context).apply {
        addView(ProgressBar(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
