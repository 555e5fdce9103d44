/*
 * Shows a countdown to a target time: setTimer fixes the target a number of seconds ahead, and
 * startTimer schedules a java.util.Timer. The timer's CounterTask counts down in whole-minute
 * steps and posts each tick to the UI thread to redraw hours and minutes. When fewer than 60
 * seconds are left, the task stops its timer and either restarts for the remainder or clears the
 * display and calls TimerCallback.onFinished. targetTime and timer are shared by these paths, and
 * startTimer does nothing until setTimer has set a future target.
 */
package galsatia.pgs.com.galsatia.components.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.joda.time.DateTime
import org.joda.time.Minutes
import org.joda.time.Seconds
import app.ui.binding.UniversalTimerBinding
import com.appex.smoothred.R
import app.logging.Logger
import java.util.Timer
import java.util.TimerTask

class UniversalTimerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0): LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        val VIEW_CLASS: Class<UniversalTimerView> = UniversalTimerView::class.java
    }

    private lateinit var binding: UniversalTimerBinding

    private var showDays: Boolean = false
    private var showMinutes: Boolean = false
    /**
     * Null until setTimer. clearTimer resets it to the current moment, so every later
     * updateTimeText draws 0 and 00 and every later startTimer schedules nothing.
     */
    private var targetTime: DateTime? = null
    /**
     * Replaced on each startTimer. It is cancelled by clearTimer, by CounterTask when under a
     * minute is left, and on detach.
     */
    private var timer: Timer? = null
    private var callback: TimerCallback? = null

    interface TimerCallback {
        fun onFinished()
    }

    init {
        binding = UniversalTimerBinding.inflate(LayoutInflater.from(context), this, true)
        (context.theme.obtainStyledAttributes(attrs, R.styleable.UniversalTimerView, 0, 0)).apply {
            try {
                showDays = getBoolean(R.styleable.UniversalTimerView_timerShowDays, false)
                showMinutes = getBoolean(R.styleable.UniversalTimerView_timerShowMinutes, false)
            } finally {
                recycle()
            }
        }
        updateViews()
    }

    private fun setTypefaces(vararg views: TextView){
        val font = Typeface.createFromAsset(context.assets, "fonts/Roboto-Thin.ttf")
        views.forEach {
            it.typeface = font
        }
    }

    fun clearTimer() {
        // Setting the target to now, rather than null, makes later updateTimeText calls draw 0 and
        // 00 instead of leaving the text untouched.
        targetTime = DateTime()
        binding.daysText.text = "-"
        binding.hoursText.text = "-"
        binding.minutesText.text = "-"
        binding.secondsText.text = "-"
        // A cancelled Timer cannot be scheduled again, so the next startTimer creates a new one.
        timer?.cancel()
        timer?.purge()
    }

    fun updateViews(){
        setTypefaces(*arrayOf(binding.daysText, binding.daysSeparator, binding.hoursText, binding.hoursSeparator, binding.minutesText, binding.minutesSeparator, binding.secondsText))
        binding.daysContainer.visibility = if (showDays) View.VISIBLE else View.GONE
        binding.daysSeparator.visibility = if (showDays) View.VISIBLE else View.GONE
        binding.minutesSeparator.visibility = if (showMinutes) View.VISIBLE else View.GONE
        binding.secondsContainer.visibility = if (showMinutes) View.VISIBLE else View.GONE
        if (targetTime?.isAfterNow != true) {
            binding.daysText.text = "-"
            binding.hoursText.text = "-"
            binding.minutesText.text = "-"
            binding.secondsText.text = "-"
        }
    }

    fun startTimer(){
        val now = DateTime()
        targetTime?.let{
            Logger.logInfoWithClass(VIEW_CLASS, "valid until $it")
            if (it.isAfterNow) {
                // Both spans are whole numbers truncated toward zero. A target 150 s ahead gives
                // minutes 2 and seconds 150, and a target 45 s ahead gives minutes 0 and seconds
                // 45.
                val minutes = Minutes.minutesBetween(now, it).minutes
                val seconds = Seconds.secondsBetween(now, it).seconds
                var period = 0
                // The period is one minute while at least a minute remains, else the remaining
                // seconds, else the sub-second remainder in milliseconds.
                when {
                    minutes > 0 -> {
                        Logger.logInfoWithClass(VIEW_CLASS, "Have some minutes [$minutes]")
                        period = 60 * 1000
                    }
                    seconds > 0 -> {
                        Logger.logInfoWithClass(VIEW_CLASS, "Only seconds [$seconds]")
                        period = seconds * 1000
                    }
                    else -> period = (it.millis - now.millis).toInt()
                }
                if (period > 0) {
                    // The task is seeded with seconds.
                    val newTimer = CounterTask(seconds)
                    timer?.apply{
                        Logger.logInfoWithClass(VIEW_CLASS, "Timer CANCEL old timer")
                        cancel()
                        purge()
                    }
                    Logger.logInfoWithClass(VIEW_CLASS, "Timer START [period: $period, minutes: $minutes, seconds: $seconds]")
                    timer = Timer()
                    // The first run comes after one period, then runs repeat. For 150 s, the task
                    // leaves 90 after 60 s and 30 after 120 s. Being under 60, it restarts with a
                    // period of about 30 s and a task seeded with about 30, whose single run drops
                    // below zero and finishes.
                    timer?.schedule(newTimer, period.toLong(), period.toLong())
                }
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTimeText(){
        targetTime?.apply{
            if (isAfterNow) {
                val now = DateTime()
                // Subtracts the current hour and minute of day from the target's clock time, so a
                // target at 14:05 read at 13:20 shows 0 and 45.
                val remainingTime = minusHours(now.hourOfDay).minusMinutes(now.minuteOfHour)
                binding.hoursText.text = remainingTime.hourOfDay.toString()
                binding.minutesText.text = String.format("%02d", remainingTime.minuteOfHour)
            } else {
                binding.hoursText.text = "0"
                binding.minutesText.text = "00"
            }
        }
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    fun setTimer(seconds: Int){
        // Only sets the target and the text; startTimer must be called afterwards to begin the
        // countdown.
        targetTime = DateTime().plusSeconds(seconds)
        targetTime?.let{
            Logger.logInfoWithClass(VIEW_CLASS, "SET TIMER: $seconds = " + it.hourOfDay + " : " + it.minuteOfHour)
            binding.hoursText.text = it.hourOfDay.toString()
            binding.minutesText.text = String.format("%02d", it.minuteOfHour)
        }
        updateTimeText()
    }

    fun setCallback(callback: TimerCallback) {
        this.callback = callback
    }

    /**
     * Each run subtracts stepMinutes * 60 from secondsLeft. With the default
     * -1 and 150 s, the runs go 150 → 90 → 30.
     */
    inner class CounterTask(private var secondsLeft: Int = 0, private val stepMinutes: Int = -1): TimerTask() {

        /**
         * Runs on the Timer's background thread, and each post block moves the timer handling and
         * text updates onto the view's UI thread.
         */
        override fun run() {
            Logger.logInfoWithClass(VIEW_CLASS, "CounterTask - current: $secondsLeft, next: ${secondsLeft + stepMinutes * 60}")
            secondsLeft += stepMinutes * 60
            // With under a minute left, the minute-period schedule no longer fits, so the timer is
            // stopped and either rebuilt for the remainder or ended.
            if (secondsLeft < 60)
                post{
                    Logger.logInfoWithClass(VIEW_CLASS, "Less than a minute [$secondsLeft]")
                    timer?.apply {
                        cancel()
                        purge()
                    }
                    if (secondsLeft > 0) {
                        Logger.logInfoWithClass(VIEW_CLASS, "Timer RESTART")
                        startTimer()
                    } else {
                        Logger.logInfoWithClass(VIEW_CLASS, "Timer STOP")
                        clearTimer()
                        // Called after clearTimer, so the display and timer are already reset when
                        // the callback runs.
                        callback?.onFinished()
                    }
                    updateTimeText()
                }
            else
                post{
                    // Update UI
                    Logger.logInfoWithClass(VIEW_CLASS, "Timer REFRESH UI")
                    updateTimeText()
                }
        }
    }

}
