/*
 * Fits a short excerpt of a string, centred on the first word containing the search criteria, into
 * a TextView and highlights the matches in it. applyQuery finds that word and hides the view.
 * ellipsizeToLines then grows a window of words around the match, measuring each candidate
 * asynchronously, until the text overflows maxLines or the string runs out. highlightText strips
 * the ellipsis from any end that reaches the string's edge and styles the matches. setTextView and
 * setCriteria must be called before applyQuery.
 */
package app.directories.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.appex.smoothred.R
import java.lang.ref.WeakReference

class SearchTextHighlighter {
    /**
     * Line limit for the excerpt; it stays at two unless setMaxLines changes it.
     */
    private var maxLines = 2

    /**
     * Holds the last candidate text that fit within maxLines, which is shown when the next
     * candidate overflows.
     */
    private var ellipsis = ""
    /**
     * These flags are cleared when the window reaches the first or last word, so highlightText
     * drops the ellipsis at that end.
     */
    private var ellipsisAtStart = true
    private var ellipsisAtEnd = true

    private lateinit var criteria: String
    private lateinit var textViewRef: WeakReference<TextView>

    fun applyQuery(string: String) {
        val words = string.split(" ")

        val before = mutableListOf<String>()
        val after = mutableListOf<String>()

        // The view stays hidden while intermediate candidates are laid out into it, and is shown
        // again when the final text is set.
        textViewRef.get()?.apply { visibility = View.INVISIBLE }

        // Matching is case-insensitive and by substring. With no match the index is -1, and the
        // window then grows from the first word.
        val indexOfWordToHighlight = words.indexOfFirst { it.contains(criteria, true) }
        val lines = textViewRef.get()!!

        ellipsizeToLines(lines, words, indexOfWordToHighlight, criteria, after, before)
    }

    // Adds words around the match one at a time and re-measures until the text no longer fits in maxLines
    private fun ellipsizeToLines(
        tv: TextView,
        words: List<String>,
        indexOfHighlightedWord: Int,
        criteria: String,
        after: MutableList<String>,
        before: MutableList<String>
    ) {
        val ellipsisString = tv.context.getString(R.string.ellipsis)
        val ellipsizedText = buildEllipsizedText(
            words,
            indexOfHighlightedWord,
            after,
            before,
            ellipsisString
        )

        var noMoreWords = true

        // Worked case: with words a foo b c d e and foo matched, the window first takes up to
        // three words after the match (b c d), then the words before it (a). Once none are left
        // before, it takes further words after (e) until none remain, and then shows "a foo b c d
        // e" with no ellipsis at either end.
        tv.getTextLineCount(ellipsizedText) { lineCount ->
            if (lineCount < maxLines + 1) {
                if (after.size < 3 && indexOfHighlightedWord + after.size + 1 < words.size) {
                    after.add(words[indexOfHighlightedWord + after.size + 1])
                    noMoreWords = false
                }

                if (noMoreWords) {
                    if (indexOfHighlightedWord - (before.size + 1) >= 0) {
                        before.add(words[indexOfHighlightedWord - (before.size + 1)])
                    } else {
                        ellipsisAtStart = false

                        if (indexOfHighlightedWord + after.size + 1 >= words.size) {
                            ellipsisAtEnd = false

                            tv.visibility = View.VISIBLE
                            tv.text = highlightText(tv, ellipsizedText, criteria)

                            return@getTextLineCount
                        } else if (indexOfHighlightedWord + after.size + 1 < words.size) {
                            ellipsisAtStart = false
                            after.add(words[indexOfHighlightedWord + after.size + 1])
                        }
                    }
                }

                ellipsis = ellipsizedText
                ellipsizeToLines(tv, words, indexOfHighlightedWord, criteria, after, before)
            } else {
                tv.visibility = View.VISIBLE
                tv.text = highlightText(tv, ellipsis, criteria)
            }
        }
    }

    /**
     * Builds the ellipsis, the words before, the match, the words after and the ellipsis again,
     * joined by single spaces; with no match, the match and its spaces are left out.
     */
    private fun buildEllipsizedText(
        words: List<String>,
        indexOfHighlightedWord: Int,
        after: List<String>,
        before: List<String>,
        ellipsisText: String
    ): String {
        // Words before the match were collected walking backwards
        val orderedBefore = mutableListOf<String>()
        orderedBefore.addAll(before)
        orderedBefore.reverse()

        return "$ellipsisText${orderedBefore.joinToString(" ")}${if (indexOfHighlightedWord == -1) "" else " "}${if (indexOfHighlightedWord == -1) "" else words[indexOfHighlightedWord]}${if (indexOfHighlightedWord == -1) "" else " "}${
            after.joinToString(
                " "
            )
        }$ellipsisText"
    }

    private fun highlightText(view: TextView, fullText: String, highlight: String): SpannableString {
        val context = view.context
        val ellipsisString = context.getString(R.string.ellipsis)
        val workString = (if (ellipsisAtStart) fullText else fullText.removePrefix(ellipsisString)).run {
            if (ellipsisAtEnd) this else this.removeSuffix(ellipsisString)
        }.trim()

        val result = SpannableString(workString)

        var occurrenceIndex = 0
        var index = 0

        // Each search resumes after the previous match, so overlapping occurrences are not styled
        // twice: "aa" in "aaa" marks only the first two characters.
        while (occurrenceIndex != -1) {
            occurrenceIndex = workString.indexOf(highlight, index, true)
            if (occurrenceIndex > -1) {
                index = occurrenceIndex + highlight.length
                result.setSpan(
                    ForegroundColorSpan(context.getColor(R.color.accent_color)),
                    occurrenceIndex,
                    occurrenceIndex + highlight.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                result.setSpan(
                    StyleSpan(Typeface.BOLD),
                    occurrenceIndex,
                    occurrenceIndex + highlight.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return result
    }

    /**
     * Each setter returns this so the calls chain, as in setTextView(...).setCriteria(...).
     */
    fun setCriteria(crit: String) = this.apply { this.criteria = crit }

    fun setMaxLines(c: Int) = this.apply { this.maxLines = c }

    fun setTextView(tv: TextView) = this.apply { this.textViewRef = WeakReference(tv) }
}
