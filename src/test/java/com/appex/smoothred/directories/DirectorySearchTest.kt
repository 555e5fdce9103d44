/*
 * The test types a word into the search field and waits until the first result's body carries a
 * bold StyleSpan. It then checks that the span covers exactly that word. A second word that no
 * entry contains should leave the adapter with no items. Each check reads the RecyclerView again,
 * because results rebind as the search updates.
 */
package com.appex.smoothred.directories

import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.appex.smoothred.R
import com.appex.smoothred.weather.StandInTrip
import galsatia.pgs.com.galsatia.features.directories.directory.view.DirectorySearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The directory search (DirectorySearchActivity over the stand-in's directories, as the refresh
 * stored them): a word of an entry's text finds it with the word highlighted; a word that is not
 * there finds nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DirectorySearchTest {

    private val trip = StandInTrip()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = trip.stop()

    @Test
    fun findsAnEntryByAWordAndHighlightsItAndNothingForAnotherWord() {
        trip.logIn()
        DirectorySearchActivity.start(trip.caller())
        val search = Robolectric.buildActivity(DirectorySearchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val criteria = search.findViewById<EditText>(R.id.directorySearchCriteriaText)
        val results = search.findViewById<RecyclerView>(R.id.directorySearchResultList)

        // Setting the text is enough to start the search; nothing else is pressed.
        criteria.setText("tips")
        // The view holder is looked up on every call, because earlier holders may be replaced. The
        // result is null until position 0 is bound.
        fun body() = results.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.directorySearchItemBody)?.text
        // If the body is missing or is plain text without spans, this gives an empty list, so the
        // wait keeps polling.
        fun bold() = (body() as? Spanned)?.let { it.getSpans(0, it.length, StyleSpan::class.java).toList() }.orEmpty()
        assertTrue(trip.idleUntil { bold().isNotEmpty() })
        // The filter keeps only texts equal to "Local guide", and exactly one is expected. Other
        // labels in the list are ignored.
        assertEquals(listOf("Local guide"), trip.texts(results).filter { it == "Local guide" })
        val text = body() as Spanned
        // single() fails if there is more than one bold span. The span's start and end have to cut
        // out exactly "tips".
        assertEquals("tips", bold().map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() }.single())

        criteria.setText("zeppelin")
        // An item count of zero means nothing was found for "zeppelin".
        assertTrue(trip.idleUntil { results.adapter!!.itemCount == 0 })
    }
}
