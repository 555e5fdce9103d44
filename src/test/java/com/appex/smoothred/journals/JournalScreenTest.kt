package com.appex.smoothred.journals

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.appex.smoothred.R
import androidx.appcompat.app.AlertDialog
import galsatia.pgs.com.galsatia.features.journals.view.activity.AddOrEditJournalActivity
import galsatia.pgs.com.galsatia.features.journals.view.activity.ImagePreviewActivity
import galsatia.pgs.com.galsatia.features.journals.view.activity.JournalActivity
import java.io.File
import journals.JournalsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The journal: JournalActivity shows the itinerary's days; a note written with a photo
 * on a day is stored, posted to the stand-in and shown on the day's page; tapping its photo opens
 * the image preview; a typed note outlives the screen's recreation; notes are written under the
 * traveller picked on home, and editing and deleting one reach the stand-in; a photo taken while
 * editing a note that had none stays with it; an empty note is refused.
 */
@RunWith(RobolectricTestRunner::class)
class JournalScreenTest {

    /**
     * Started when the test object is built, so each test gets its own server and freshly reset
     * work statics. tearDown stops it.
     */
    private val backend = TripLogin.startBackend()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        forgetFileProviderRoots()
        TripLogin.stop(backend)
    }

    @Test
    fun aNoteWithAPhotoIsPostedAndShownOnItsDay() {
        val itinerary = TripLogin.logIn()
        val photo = photo()
        // Opened on the logged itinerary with 1 as the CLOSEST_DAY extra.
        val screen = Robolectric.buildActivity(JournalActivity::class.java,
            Intent(app, JournalActivity::class.java).putExtra("ITINERARY_ID", itinerary.id).putExtra("CLOSEST_DAY", 1)).setup()
        var activity = screen.get()
        // Reads the activity variable on each call, so after recreation it looks in the new
        // activity. Of the JournalsFragments attached, the first resumed one is taken as the page
        // shown.
        fun page() = activity.supportFragmentManager.fragments.filterIsInstance<JournalsFragment>().firstOrNull { it.isResumed }
        fun list() = page()?.view?.findViewById<RecyclerView>(R.id.journalFragmentRecyclerView)
        // More than one child means rows have been bound. On failure, the assertion's message
        // lists the texts found.
        TripLogin.waitFor("the day's page") { (list()?.childCount ?: 0) > 1 }
        assertTrue(texts(list()!!).toString(), texts(list()!!).any { it.startsWith("Day ") })

        TripLogin.waitFor("the add row") { list()!!.findViewById<EditText>(R.id.noteEditText) != null }
        list()!!.findViewById<EditText>(R.id.noteEditText).setText("Swam at the reef")
        // The typed note outlives the screen's recreation, as on a rotation.
        activity = screen.recreate().get()
        TripLogin.waitFor("the typed note after recreation") { list()?.findViewById<EditText>(R.id.noteEditText)?.text?.toString() == "Swam at the reef" }
        // The photo file's path is handed to the page directly, in place of a camera result.
        page()!!.onPhotoReady(photo.path)
        list()!!.findViewById<View>(R.id.sendButton).performClick()

        TripLogin.waitFor("the note on its page") { "Swam at the reef" in texts(list()!!) }
        // Any logged line that starts with POST and mentions journal counts as the note being
        // posted.
        TripLogin.waitFor("the note posted") { backend.requests().any { it.startsWith("POST") && "journal" in it } }

        // A click listener, a drawable and a non-zero height show the picture block is bound, laid
        // out and tappable.
        TripLogin.waitFor("the note's photo") { list()!!.findViewById<ImageView>(R.id.journalItemPhotoView).run { hasOnClickListeners() && drawable != null && height > 0 } }
        list()!!.findViewById<View>(R.id.journalItemPhotoView).performClick()
        // The tap starts the preview. Its intent is then built into a real activity so the image
        // load can be seen.
        val preview = shadowOf(app).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        val image = Robolectric.buildActivity(ImagePreviewActivity::class.java, preview).setup().get()
            .findViewById<ImageView>(R.id.imageView)
        TripLogin.waitFor("the photo in the preview") { image.drawable != null }
    }

    @Test
    fun editingAndDeletingANoteReachTheStandInAndAnEmptyNoteIsRefused() {
        // The traveller picked on home's dialog is who writes the notes; the stand-in asks for them on a delete.
        val home = TripLogin.logInAtHome()
        TripLogin.pickTraveller(backend, "Sam Sample", "Sammy")
        val activity = TripLogin.openFromMenu(home, "Posts", JournalActivity::class.java)
        fun list() = activity.supportFragmentManager.fragments.filterIsInstance<JournalsFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<RecyclerView>(R.id.journalFragmentRecyclerView)
        fun journalRequests(method: String) = backend.requests().filter { it.startsWith(method) && "journal" in it }
        TripLogin.waitFor("the add row") { list()?.findViewById<EditText>(R.id.noteEditText) != null }
        list()!!.findViewById<EditText>(R.id.noteEditText).setText("Swam at the reef")
        list()!!.findViewById<View>(R.id.sendButton).performClick()
        TripLogin.waitFor("the note posted") { journalRequests("POST").size == 1 && "Swam at the reef" in texts(list()!!) }
        // The single posted body must carry the picked traveller's full name as JSON. The request
        // line doubles as the failure message.
        assertTrue(journalRequests("POST").single(), "\"fullname\":\"Sam Sample\"" in journalRequests("POST").single())
        // A note without a photo shows no picture block.
        assertEquals(0, list()!!.findViewById<View>(R.id.journalItemPhotoView).height)

        // The note's menu: Edit opens the edit screen on it.
        chooseNoteOption(list()!!, 2)
        // Edit starts the editor for a result. The test builds that editor from the intent and
        // later hands its result back by hand.
        val edit = shadowOf(activity).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(AddOrEditJournalActivity::class.java, edit.intent).setup().get()
        val text = editor.findViewById<EditText>(R.id.noteEditText)
        TripLogin.waitFor("the note to edit") { text.text.toString() == "Swam at the reef" }
        // The emptied note must be refused with the toast checked below.
        text.setText("")
        editor.findViewById<View>(R.id.sendButton).performClick()
        assertEquals("Nothing to send.", ShadowToast.getTextOfLatestToast())
        text.setText("Swam at the reef at dawn")
        // A photo taken while editing the note, which had none, stays with it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Cleared right before the photo button, so FileProvider reads this application's folders
        // when the editor asks it for the camera file.
        forgetFileProviderRoots()
        // A camera activity is registered so the capture intent resolves to a handler.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        editor.findViewById<View>(R.id.photoButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The first option of the photo dialog leads to the camera, whose intent is taken next.
        options.performItemClick(options.adapter.getView(0, null, options), 0, options.adapter.getItemId(0))
        val camera = shadowOf(editor).nextStartedActivityForResult
        // As the camera app, writes the picture into the one file the app made for it.
        photo().copyTo(File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name)).listFiles()!!.single(), true)
        // Returns RESULT_OK with no data, so the editor must read the picture from the file it
        // prepared.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null)
        TripLogin.waitFor("the taken photo") { editor.findViewById<ImageView>(R.id.photoTakenImage).drawable != null }
        editor.findViewById<View>(R.id.sendButton).performClick()
        TripLogin.waitFor("the edit saved") { editor.isFinishing }
        // The two screens are built separately, so the editor's result code and intent are passed
        // to the journal screen here.
        shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // A second POST: the saved edit is sent as a post, and the list shows the new text.
        TripLogin.waitFor("the edit posted and shown") { journalRequests("POST").size == 2 && "Swam at the reef at dawn" in texts(list()!!) }
        TripLogin.waitFor("the note's new photo") { list()!!.findViewById<ImageView>(R.id.journalItemPhotoView).run { drawable != null && height > 0 } }

        // Delete removes it here and on the stand-in.
        chooseNoteOption(list()!!, 0)
        TripLogin.waitFor("the note deleted") { journalRequests("DELETE").size == 1 && texts(list()!!).none { it.startsWith("Swam") } }
        // The delete line must end with the name query, URL-encoded with %20, and the 200 status.
        assertTrue(journalRequests("DELETE").single(), journalRequests("DELETE").single().endsWith("?fullname=Sam%20Sample -> 200"))
    }

    /** Taps the first note's menu control, shown with its placeholder art, and picks [option] of its menu (Delete, Share, Edit). */
    private fun chooseNoteOption(list: RecyclerView, option: Int) {
        // findViewById returns the first match in view order, so this is the topmost note's
        // control.
        val control = list.findViewById<View>(R.id.journalItemEditIconContainer)
        // The control must be shown, have a width and draw a background, not only exist.
        assertTrue(control.isShown && control.width > 0 && control.background != null)
        control.performClick()
        // Idled so the menu dialog is showing before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The option index passed in picks by this order: 0, 1 or 2.
        assertEquals(listOf("Delete", "Share", "Edit"), (0 until menu.adapter.count).map { menu.adapter.getItem(it).toString() })
        menu.performItemClick(menu.adapter.getView(option, null, menu), option, menu.adapter.getItemId(option))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * FileProvider keeps the folders it serves in a static cache from its first use in the JVM; each
     * test here has other folders, so the cache is emptied around the camera's use of it.
     */
    private fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /**
     * Writes a 40 by 30 ARGB PNG at quality 100 into the app's files folder, overwriting the file
     * on each call.
     */
    private fun photo() = File(app.filesDir, "note-photo.png").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Collects texts depth first in child order. EditText is a TextView, so typed text is
     * included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
