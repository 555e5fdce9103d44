package app.ui.ext

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Hides the soft keyboard using the fragment view's window token; requireContext throws if the
 * fragment is not attached.
 */
fun Fragment.hideKeyboard(): Boolean {
    return (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view?.windowToken, 0)
}
