/*
 * Either hides progress or shows it with a string resource, which defaults to the reference-number
 * check message.
 */
package app.booking2

import androidx.annotation.StringRes
import com.appex.smoothred.R

sealed class ProgressState {
    object HideProgress : ProgressState()
    data class ShowProgress(@StringRes val text: Int = R.string.checking_reference_number) : ProgressState()
}
