/*
 * TextView and EditText helpers that set HTML from string resources with an optional typeface,
 * hide empty content, tie an input to a submit button, and make links clickable.
 */
package app.ui.ext

import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.util.FontCache

/**
 * Both arguments are string resource ids, one for the HTML and one for the font name; if FontCache
 * returns no typeface, the current one stays.
 */
fun TextView.setHtmlText(textToSet: Int, customFontName: Int) {
    text = HtmlUtils.toSpanned(getContext().getString(textToSet))

    FontCache.loadTypeface(context, context.getString(customFontName))?.let {
        setTypeface(it)
    }
}

/**
 * An empty string hides the view with GONE and leaves its text, font and movement method
 * untouched. The run block yields the visibility that let applies.
 */
fun TextView.setHtmlTextOrHide(textToSet: Int, customFontName: Int) {
    getContext().getString(textToSet).run {
        if (isEmpty()) {
            View.GONE
        } else {
            movementMethod = LinkMovementMethod.getInstance()
            text = HtmlUtils.toSpanned(this)

            FontCache.loadTypeface(context, getContext().getString(customFontName))?.let {
                setTypeface(it)
            }

            View.VISIBLE
        }
    }.let(this::setVisibility)
}

fun EditText.setHtmlHint(hintToSet: Int, customFontName: Int) {
    hint = HtmlUtils.toSpanned(getContext().getString(hintToSet))

    FontCache.loadTypeface(getContext(), getContext().getString(customFontName))?.let {
        setTypeface(it)
    }
}

fun EditText.bindSubmitButton(submitButton: TextView) {
    addTextChangedListener(object : SimpleTextWatcher {
        // setText re-enters this watcher, and the second pass finds no leading space and stops.
        // For example, "  ab" becomes "ab" and enables the button.
        override fun afterTextChanged(s: Editable?) {
            // Replaces the text with its transformed form when the check on " " matches
            if (text.startsWith(" ")) {
                val transformedText = text.trimStart()
                setText(transformedText)
            }

            // Input made only of whitespace keeps the button disabled.
            submitButton.isEnabled = !text.isBlank()
        }
    })
    setOnEditorActionListener { _, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            event != null &&
            event.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            if (submitButton.isEnabled) {
                submitButton.performClick()
            }
        }

        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        false
    }
}

fun TextView.setLinkifiedText(textToSet: CharSequence) {
    text = textToSet
    // The text is shown through LinkifyTransformationMethod, and LinkMovementMethod lets taps
    // reach its spans.
    transformationMethod = LinkifyTransformationMethod()
    movementMethod = LinkMovementMethod.getInstance()
}
