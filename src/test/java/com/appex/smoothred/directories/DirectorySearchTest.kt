package com.appex.smoothred.directories

import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.directories.adapter.SearchTextHighlighter
import app.directory2.DbDirectory
import com.appex.smoothred.R
import directoryitem.DirectoryItem
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import notification.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The directory search (DirectorySearchActivity's parts): ContentRepository finds an entry by a
 * word of its text, SearchTextHighlighter marks the word in the result, and a word that is not
 * there finds nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DirectorySearchTest {

    @Test
    fun findsAnEntryByAWordAndHighlightsIt() {
        val component = BaseApp.appComponent
        val repository = component.contentRepository
        val description = "Boat trips to the grottoes leave the marina every morning"
        Completable.fromAction {
            component.galsatiaDatabase.directoryDao().insert(DbDirectory(backendDirectoryId = 31, title = "Harbour",
                description = description, type = "details", itineraryId = 7, entityType = "directory", position = 0))
            component.galsatiaDatabase.directoryDao().insert(DbDirectory(backendDirectoryId = 32, title = "Spa",
                description = "Massages and a sauna", type = "details", itineraryId = 7, entityType = "directory", position = 1))
        }.subscribeOn(Schedulers.io()).blockingAwait()

        fun search(word: String): List<DirectoryItem> =
            repository.observeItemsByCriteria(7, word).subscribeOn(Schedulers.io()).blockingGet()

        val found = search("marina")
        assertEquals(listOf("Harbour"), found.map { it.name })
        assertEquals(emptyList<DirectoryItem>(), search("zeppelin"))

        val body = TextView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).apply { textSize = 14f }
        SearchTextHighlighter().setTextView(body).setCriteria("marina").applyQuery(found.single().description)
        val deadline = System.currentTimeMillis() + 5000
        fun boldSpans() = (body.text as? Spanned)?.let { it.getSpans(0, it.length, StyleSpan::class.java) }.orEmpty()
        while (boldSpans().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val text = body.text as Spanned
        val bold = boldSpans().single()
        assertEquals("marina", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
        assertTrue(text.toString().contains("leave the marina"))
    }
}
