/*
 * Builds a BottomMenu directly from a themed context, with no activity. It gives the menu a
 * ButtonAdapter holding a Maps button and a Messaging button, then measures and lays it out at a
 * fixed 1080 by 400 so the RecyclerView binds its rows. It then reads each row's label and badge
 * and clicks the first row to check that the button's lambda runs.
 */
package com.appex.smoothred.home

import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ButtonAdapter
import app.sections.ButtonItem
import app.sections.ButtonState
import app.sections.SectionType
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home screen's bottom menu: the buttons the home view model builds, shown by ButtonAdapter. */
@RunWith(RobolectricTestRunner::class)
class HomeBottomMenuTest {

    @Test
    fun showsEachButtonWithItsLabelAndBadgeAndRunsItsActionOnClick() {
        // Wraps the application in AppTheme so the menu's views inflate with the app's theme
        // attributes.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val menu = BottomMenu(context, Robolectric.buildAttributeSet().build())
        var mapsOpened = 0
        menu.setupAdapter(ButtonAdapter(listOf(
            ButtonItem.BottomMenuButton(SectionType.MAP, "Maps", "", ButtonState.Success) { mapsOpened++ },
            ButtonItem.MessagingButton("Messaging", "", 3) {},
        )))
        // Without a measure and layout pass the RecyclerView creates no children, and childCount
        // below would be 0.
        menu.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 400)

        val buttons = menu.findViewById<RecyclerView>(R.id.bottomMenuRecycler)
        assertEquals(2, buttons.childCount)
        val maps = buttons.getChildAt(0)
        assertEquals("Maps", maps.findViewById<TextView>(R.id.bottomMenuButtonText).text.toString())
        maps.performClick()
        // Exactly one click is counted, so the row's click runs the button's action once.
        assertEquals(1, mapsOpened)
        val badge = buttons.getChildAt(1).findViewById<TextView>(R.id.bottomMenuButtonMessagingBadge)
        // The count of 3 given to MessagingButton appears as the badge text.
        assertEquals("3", badge.text.toString())
        assertEquals(View.VISIBLE, badge.visibility)
    }
}
