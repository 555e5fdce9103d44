/*
 * Shows a day header with date text, day text and left and right arrows. The companion turns a day
 * value and an index into an ArrowMode. setArrowMode turns that mode into the visibility of each
 * arrow. ArrowMode also converts to and from JournalItem.ArrowMode. Click listeners go on separate
 * click areas rather than on the arrow views.
 */
package galsatia.pgs.com.galsatia.features.journals.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.DayIndicatorBinding
import app.ui.ext.hideArrows
import app.ui.ext.showView
import app.journal.JournalItem

class DayIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: DayIndicatorBinding

    init {
        inflateBinding(context)
    }

    enum class ArrowMode {
        MODE_LEFT_DISABLED, MODE_RIGHT_DISABLED, MODE_BOTH_DISABLED, MODE_BOTH_ENABLED, MODE_HIDDEN;

        /**
         * MODE_HIDDEN has no library counterpart and maps to MODE_BOTH_DISABLED, so a round trip
         * through fromLibraryMode turns MODE_HIDDEN into MODE_BOTH_DISABLED.
         */
        fun toLibraryMode(): JournalItem.ArrowMode = when (this) {
            MODE_BOTH_DISABLED -> JournalItem.ArrowMode.MODE_BOTH_DISABLED
            MODE_LEFT_DISABLED -> JournalItem.ArrowMode.MODE_LEFT_DISABLED
            MODE_RIGHT_DISABLED -> JournalItem.ArrowMode.MODE_RIGHT_DISABLED
            MODE_BOTH_ENABLED -> JournalItem.ArrowMode.MODE_BOTH_ENABLED
            MODE_HIDDEN -> JournalItem.ArrowMode.MODE_BOTH_DISABLED
        }

        companion object {
            /**
             * The mapping covers all four library modes and never yields MODE_HIDDEN.
             */
            fun fromLibraryMode(mode: JournalItem.ArrowMode): ArrowMode = when (mode) {
                JournalItem.ArrowMode.MODE_RIGHT_DISABLED -> MODE_RIGHT_DISABLED
                JournalItem.ArrowMode.MODE_LEFT_DISABLED -> MODE_LEFT_DISABLED
                JournalItem.ArrowMode.MODE_BOTH_DISABLED -> MODE_BOTH_DISABLED
                JournalItem.ArrowMode.MODE_BOTH_ENABLED -> MODE_BOTH_ENABLED
            }
        }


    }

    companion object {
        /**
         * Because hideArrows is passed as false, this form never returns MODE_HIDDEN.
         */
        fun resolveArrowMode(day: Int, dayIndex: Int): ArrowMode =
                resolveArrowModeFlag(day, dayIndex, false)

        /**
         * Example with day 3: dayIndex 0 gives MODE_LEFT_DISABLED, 1 gives MODE_BOTH_ENABLED and 2
         * gives MODE_RIGHT_DISABLED; any other pair that matches no branch also gives
         * MODE_BOTH_ENABLED.
         */
        fun resolveArrowModeFlag(day: Int, dayIndex: Int, hideArrows: Boolean): ArrowMode =
                when {
                    // A day of 0 throws IllegalStateException instead of returning a mode.
                    day == 0 -> throw IllegalStateException("Cant detect arrow mode for 0")
                    // With day 1 at index 0, both arrows are off; the flag picks MODE_HIDDEN over
                    // MODE_BOTH_DISABLED.
                    dayIndex == 0 && day == 1 -> if (hideArrows) ArrowMode.MODE_HIDDEN else ArrowMode.MODE_BOTH_DISABLED
                    dayIndex == 0 && day != dayIndex + 1 -> ArrowMode.MODE_LEFT_DISABLED
                    dayIndex != 0 && dayIndex + 1 == day -> ArrowMode.MODE_RIGHT_DISABLED
                    else -> ArrowMode.MODE_BOTH_ENABLED
                }

    }

    private fun inflateBinding(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        // The binding is inflated with this FrameLayout as its parent, so its views become this
        // view's content.
        binding = DayIndicatorBinding.inflate(layoutInflater, this)
    }

    /**
     * null, MODE_BOTH_DISABLED and MODE_HIDDEN all fall to the else branch. INVISIBLE keeps an
     * arrow's space in the layout, so the date and day text do not shift.
     */
    fun setArrowMode(arrowMode: ArrowMode?) {
        when (arrowMode) {
            ArrowMode.MODE_LEFT_DISABLED -> {
                binding.leftArrow.visibility = View.INVISIBLE
                binding.rightArrow.showView()
            }
            ArrowMode.MODE_BOTH_ENABLED -> {
                binding.leftArrow.showView()
                binding.rightArrow.showView()
            }
            ArrowMode.MODE_RIGHT_DISABLED -> {
                binding.leftArrow.showView()
                binding.rightArrow.visibility = View.INVISIBLE
            }
            else -> {
                binding.leftArrow.visibility = View.INVISIBLE
                binding.rightArrow.visibility = View.INVISIBLE
            }
        }
        // Called after the visibility is set, for every mode and for null.
        hideArrows(binding.leftArrow, binding.rightArrow, true)
    }

    /**
     * A non-null entry point that delegates to setArrowMode.
     */
    fun setArrowModeValue(arrowMode: ArrowMode) {
        setArrowMode(arrowMode)
    }

    fun setDateText(charSequence: CharSequence?) {
        binding.dateText.setText(charSequence)
    }

    fun setDayText(charSequence: CharSequence?) {
        binding.dayText.setText(charSequence)
    }

    fun setLeftArrowClickListener(onClickListener: View.OnClickListener) {
        // The listener sits on the click area rather than the arrow image, so setArrowMode
        // changing arrow visibility does not remove it.
        binding.leftClickArea.setOnClickListener(onClickListener)
    }

    fun setRightArrowClickListener(onClickListener: View.OnClickListener) {
        binding.rightClickArea.setOnClickListener(onClickListener)
    }
}
