/*
 * Shows either a live countdown to a trip's start or a day-of-trip label, chosen by comparing the
 * current time with the trip's start. setItinerary and startCountdown both stop the running
 * timers, shift the start and end instants by a raw zone offset, and start one of two
 * java.util.Timer tasks that tick every second. Tasks run on timer threads and hand all view
 * changes to the UI thread through post. CountdownTask hands over to DayCountTask once the start
 * passes, and showMessage ends the day counter. The timerLocked flag stops a tick from posting the
 * same change again while an earlier post is still waiting.
 */
package galsatia.pgs.com.galsatia.features.home.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.appex.smoothred.R
import app.ui.binding.TimerBinding
import app.itinerary4.dayNumberOf
import app.db2.DbItinerary
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Seconds
import galsatia.pgs.com.galsatia.utils.TimeMath
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

class TimerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Declared before the init block, so the binding already exists when applyTypefaces runs.
     */
    private val binding = TimerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the countdown timer until the start passes, the view detaches, or a new trip is set.
     */
    internal var firstTimer: Timer? = null
    private var dayTimer: Timer? = null
    /**
     * Set by the first tick that posts a final change and cleared inside that posted block, so
     * later ticks return early until the block runs.
     */
    internal var timerLocked: Boolean = false

    fun setItinerary(itinerary: DbItinerary) {
        // Without all three fields nothing can be computed, so the whole view is hidden.
        if (itinerary.timeZone == null || itinerary.departureDate == null || itinerary.returnDate == null) {
            binding.root.visibility = View.GONE
            return
        }

        val tz = TimeZone.getTimeZone(itinerary.timeZone)

        // rawOffset leaves out daylight saving, so the shift is the zone's standard offset all
        // year.
        val startMillis = toLocalMillis(TimeMath.convertToMillis(itinerary.departureDate), tz.rawOffset)
        val endMillis = toLocalMillis(TimeMath.convertToMillis(itinerary.returnDate), tz.rawOffset)
        val nowMillis = DateTime.now().withZoneRetainFields(DateTimeZone.getDefault()).millis

        // Both timers are stopped before new ones start, so calling this again never leaves two
        // tasks writing to the same views.
        firstTimer?.cancel()
        firstTimer = null
        dayTimer?.cancel()
        dayTimer = null

        if (nowMillis < startMillis) {
            binding.timerLabel.visibility = View.GONE
            firstTimer = Timer()
            firstTimer!!.schedule(CountdownTask(startMillis, endMillis, itinerary.timeZone), 0, 1000L)
        } else {
            binding.timerContainer.visibility = View.GONE
            startDayTimer(startMillis, endMillis, itinerary.timeZone)
        }
    }

    /**
     * isShown is true only if the view and all its ancestors are visible.
     */
    fun isContentVisible(): Boolean = binding.timerContainer.isShown || binding.timerLabel.isShown

    /**
     * Cancels any earlier day counter first, so only one DayCountTask ticks at a time.
     */
    fun startDayTimer(startMillis: Long, endMillis: Long, timeZone: String, message: String? = null) {
        dayTimer?.cancel()
        dayTimer = null

        dayTimer = Timer()
        dayTimer!!.schedule(DayCountTask(startMillis, endMillis, timeZone, message), 0, 1000L)
    }

    fun startCountdown(dates: Pair<Long, Long>, message: String?) {
        // Dates are shifted by the device's own zone here, not by an itinerary zone.
        val tz = TimeZone.getDefault()

        val startMillis = toLocalMillis(dates.first, tz.rawOffset)
        val endMillis = toLocalMillis(dates.second, tz.rawOffset)
        val nowMillis = DateTime.now().withZoneRetainFields(DateTimeZone.getDefault()).millis

        firstTimer?.cancel()
        firstTimer = null
        dayTimer?.cancel()
        dayTimer = null

        if (nowMillis < startMillis) {
            binding.timerLabel.visibility = View.GONE
            firstTimer = Timer()
            firstTimer!!.schedule(CountdownTask(startMillis, endMillis, tz.id), 0, 1000L)
        } else {
            binding.timerContainer.visibility = View.GONE
            startDayTimer(startMillis, endMillis, tz.id, message)
        }
    }

    /**
     * Queues one label change even though the day counter keeps ticking until updateLabel cancels
     * it.
     */
    private fun showMessage(message: String? = null) {
        if (timerLocked) return
        timerLocked = true
        post { updateLabel(message) }
    }

    /**
     * A null message hides the label too, which leaves the view with nothing shown.
     */
    private fun updateLabel(message: String?) {
        binding.timerContainer.visibility = View.GONE
        if (message != null) {
            binding.timerLabel.text = message
            binding.timerLabel.visibility = View.VISIBLE
        } else {
            binding.timerLabel.visibility = View.GONE
        }

        // Stops the day counter, so the label shown here stays as the final state.
        dayTimer?.cancel()
        dayTimer?.purge()
        timerLocked = false
    }

    private fun setTypefaces(vararg views: TextView) {
        val tf = Typeface.createFromAsset(context.assets, "fonts/Roboto-Thin.ttf")
        for (tv in views) tv.typeface = tf
    }

    private fun applyTypefaces() = setTypefaces(
            binding.daysText, binding.hoursText, binding.minutesText, binding.secondsText,
            binding.separator1, binding.separator2, binding.separator3
    )

    /**
     * DateTime(utcMillis) takes the device zone, and withZoneRetainFields keeps that wall-clock
     * time in the fixed offset. With a UTC device and an offset of +2h, 12:00 UTC becomes 12:00 at
     * +02:00, which is 10:00 UTC, two hours earlier.
     */
    fun toLocalMillis(utcMillis: Long, targetOffset: Int): Long {
        val dt = DateTime(utcMillis)
        return dt.withZoneRetainFields(DateTimeZone.forOffsetMillis(targetOffset)).millis
    }

    init {
        applyTypefaces()
    }

    /**
     * Stops both timers so their tasks no longer post to a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        firstTimer?.cancel()
        firstTimer?.purge()
        firstTimer = null
        dayTimer?.cancel()
        dayTimer?.purge()
        dayTimer = null
    }

    private inner class CountdownTask(private val startMillis: Long, private val endMillis: Long, private val timeZoneId: String) : TimerTask() {
        override fun run() {
            val nowDt = DateTime(System.currentTimeMillis())
            val startDt = DateTime(startMillis)
            val period = Seconds.secondsBetween(nowDt, startDt)

            // The breakdown subtracts each larger unit. For 90061 s: days 1, hours 25 − 24 = 1,
            // minutes 1501 − 1500 = 1, seconds 90061 − 90060 = 1.
            if (period.getSeconds() > 0) {
                val days = period.toStandardDays().getDays()
                val hours = (period.toStandardHours().getHours() - days * 24).toLong()
                val minutes = (period.toStandardMinutes().getMinutes() - period.toStandardHours().getHours() * 60).toLong()
                val seconds = (period.getSeconds() - period.toStandardMinutes().getMinutes() * 60).toLong()

                val hText = TimeMath.formatTimeText(hours)
                val mText = TimeMath.formatTimeText(minutes)
                val sText = TimeMath.formatTimeText(seconds)
                // The text is built on the timer thread, and only the view writes run on the UI
                // thread.
                post {
                    binding.daysText.text = days.toString()
                    binding.hoursText.text = hText
                    binding.minutesText.text = mText
                    binding.secondsText.text = sText
                    binding.timerContainer.visibility = View.VISIBLE
                    binding.timerLabel.visibility = View.GONE
                }
            } else {
                if (timerLocked) return
                timerLocked = true
                post {
                    // Se a viagem já começou e não acabou, mudar para contador de dias
                    if (System.currentTimeMillis() <= endMillis) {
                        startDayTimer(startMillis, endMillis, timeZoneId)
                    }

                    binding.timerContainer.visibility = View.GONE
                    binding.timerLabel.visibility = View.VISIBLE
                    firstTimer?.cancel()
                    firstTimer?.purge()
                    timerLocked = false
                }
            }
        }
    }

    private inner class DayCountTask(private val startMillis: Long, private val endMillis: Long, private val timeZoneId: String, private val message: String?) : TimerTask() {
        @SuppressLint("SetTextI18n")
        override fun run() {
            // Both counts are recomputed on every tick, so the label moves on to the next day
            // while the timer keeps running.
            val totalDays = TimeMath.daysBetween(startMillis, endMillis)
            val daysLeft = TimeMath.daysBetween(System.currentTimeMillis(), endMillis)

            // A negative daysLeft means the end has passed, so the message is shown. A count above
            // totalDays means the start is still ahead, so the tick does nothing.
            if (daysLeft < 0 || daysLeft > totalDays) {
                if (daysLeft < 0) showMessage(message)
                return
            }

            val dayNum = dayNumberOf(startMillis, endMillis, timeZoneId)
            // A day number of zero or less calls showMessage with no message, which hides the
            // label.
            if (dayNum <= 0) {
                showMessage()
                return
            }
            post {
                binding.timerLabel.text = "${resources.getString(R.string.day_format, dayNum)}"
                binding.timerLabel.visibility = View.VISIBLE
            }
        }
    }

}
