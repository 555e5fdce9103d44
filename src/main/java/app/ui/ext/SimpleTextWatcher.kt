package app.ui.ext

import android.text.Editable
import android.text.TextWatcher

/**
 * As the name suggests, default implementations do absolutely nothing. Override those methods
 * in your class that implements this interface in order to provide needed behaviour.
 */
interface SimpleTextWatcher : TextWatcher {
    /**
     * Empty defaults let implementers override only the callback they need.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
