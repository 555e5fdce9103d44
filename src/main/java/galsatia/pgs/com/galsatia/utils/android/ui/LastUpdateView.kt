/*
 * Shows how long ago content was last updated, with a refresh icon or a progress bar beside it.
 * setLastUpdated stores the time and starts a Timer that rewrites the text every 10 seconds. The
 * timer is stopped on detach and restarted on attach if a time was set. Text colour, text size and
 * whether the icon is shown at first come from XML attributes.
 */
package galsatia.pgs.com.galsatia.utils.android.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.appex.smoothred.R
import java.util.Timer
import java.util.TimerTask
import org.joda.time.Duration

class LastUpdateView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var lastUpdateTextView: TextView
    private lateinit var refreshIcon: ImageView
    private lateinit var refreshProgressBar: ProgressBar
    private var lastUpdateTime: Long? = null
    private var timer: Timer? = null

    /**
     * The views must be bound before applyAttributes, which sets their colour, size and
     * visibility.
     */
    init {
        bindViews()
        applyAttributes(context, attrs)
    }

    /**
     * Both branches hide the progress bar; false also hides the refresh icon.
     */
    private fun setRefreshPossibility(possible: Boolean) {
        if (possible) {
            refreshIcon.visibility = View.VISIBLE
            refreshProgressBar.visibility = View.GONE
        } else {
            refreshIcon.visibility = View.GONE
            refreshProgressBar.visibility = View.GONE
        }
    }

    /**
     * Days are checked before hours, so 26 hours shows one day. A time less than a minute old, or
     * in the future, shows the just-now text.
     */
    private fun formatLastUpdated(lastUpdated: Long): String {
        val elapsedTime = Duration(System.currentTimeMillis() - lastUpdated)
        val days = elapsedTime.toStandardDays().days
        val hours = elapsedTime.toStandardHours().hours
        val minutes = elapsedTime.toStandardMinutes().minutes
        val label = resources.getString(R.string.last_updated_prefix)
        val secondPart = if (days > 0) {
            "${resources.getQuantityString(R.plurals.day_plural, days, days)} ${resources.getString(R.string.ago)}"
        } else if (hours > 0) {
            "${resources.getQuantityString(R.plurals.hour_plural, hours, hours)} ${resources.getString(R.string.ago)}"
        } else if (minutes < 1) {
            resources.getString(R.string.just_now)
        } else {
            "${resources.getQuantityString(R.plurals.minute_plural, minutes, minutes)} ${resources.getString(R.string.ago)}"
        }
        // The prefix is joined with no separator, so any spacing comes from the prefix string.
        return "$label$secondPart"
    }

    private fun bindViews() {
        View.inflate(context, R.layout.view_last_update, this)
        lastUpdateTextView = findViewById(R.id.last_update_text_view)
        refreshIcon = findViewById(R.id.last_update_refresh_icon)
        refreshProgressBar = findViewById(R.id.last_update_progress_bar)
    }

    /**
     * Only the attributes given in XML are visited; the others keep the values of the inflated
     * layout.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LastUpdateView)
        val attributesCount = ta.indexCount

        for (i in 0 until attributesCount) {
            val attribute = ta.getIndex(i)
            when (attribute) {
                R.styleable.LastUpdateView_lastUpdateRefresh -> setRefreshPossibility(ta.getBoolean(attribute, false))
                R.styleable.LastUpdateView_lastUpdateTextColor -> lastUpdateTextView.setTextColor(ta.getColor(
                        attribute,
                        ContextCompat.getColor(context, R.color.last_update_text_color)))
                R.styleable.LastUpdateView_lastUpdateTextSize -> lastUpdateTextView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ta.getDimension(
                                attribute, resources.getDimension(R.dimen.last_update_text_size)))
            }
        }

        ta.recycle()
    }

    fun showLoading() {
        lastUpdateTextView.isEnabled = false
        refreshIcon.visibility = View.GONE
        refreshProgressBar.visibility = View.VISIBLE
    }

    /**
     * A new call cancels the old timer, so only one timer runs. Its first run at delay 0 then
     * repeats the formatting every 10,000 ms.
     */
    fun setLastUpdated(lastUpdated: Long) {
        lastUpdateTextView.text = formatLastUpdated(lastUpdated)
        lastUpdateTime = lastUpdated
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
        }
        timer = Timer()
        timer!!.schedule(RefreshTask(), 0, 10 * 1000)

    }

    /**
     * Restarts the refresh only when a time was set and onDetachedFromWindow has cleared the
     * timer.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (lastUpdateTime != null && timer == null) {
            timer = Timer()
            timer!!.schedule(RefreshTask(), 0, 10 * 1000)
        }
    }

    /**
     * Setting timer to null lets onAttachedToWindow start a new one.
     */
    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer?.purge()
        timer = null
        super.onDetachedFromWindow()
    }

    /**
     * Shows the refresh icon even when lastUpdateRefresh was false.
     */
    fun hideLoading() {
        lastUpdateTextView.isEnabled = true
        refreshIcon.visibility = View.VISIBLE
        refreshProgressBar.visibility = View.GONE
    }

    fun setRefreshIconClickListener(listener: View.OnClickListener?) {
        refreshIcon.setOnClickListener(listener)
    }

    /**
     * Runs on the Timer's own thread, so the text is changed through post on the UI thread.
     */
    private inner class RefreshTask : TimerTask() {
        override fun run() {
            lastUpdateTime?.let { time ->
                post { lastUpdateTextView.text = formatLastUpdated(time) }
            }
        }
    }

    companion object
}
