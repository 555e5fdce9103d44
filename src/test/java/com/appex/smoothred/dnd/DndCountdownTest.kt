package com.appex.smoothred.dnd

import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.components.widget.UniversalTimerView
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The do-not-disturb countdown: the screen hands the timer the remaining time in seconds. */
@RunWith(RobolectricTestRunner::class)
class DndCountdownTest {

    @After
    fun releaseClock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun remainingSecondsShowAsHoursAndMinutes() {
        DateTimeUtils.setCurrentMillisFixed(DateTime(2024, 5, 1, 22, 45, 10).millis)
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val timer = UniversalTimerView(context)

        timer.setTimer(90 * 60)

        assertEquals("1", timer.findViewById<TextView>(R.id.hoursText).text.toString())
        assertEquals("30", timer.findViewById<TextView>(R.id.minutesText).text.toString())

        timer.clearTimer()
        assertEquals("-", timer.findViewById<TextView>(R.id.hoursText).text.toString())
    }
}
