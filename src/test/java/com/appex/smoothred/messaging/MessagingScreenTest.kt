/*
 * Checks the messaging screens against the local backend server that TripLogin starts. The first
 * test reads the conversation once through home's menu, which stores it, then opens
 * MessagingThreadsActivity, follows its single row into MessagesActivity, sends a message and
 * checks its place after the operator's message. The second test opens the conversation right
 * after login, checks the send control and hint, sends a blank message and then a real one, and
 * counts the POSTs the server logged. sendMessage and texts drive and read the screens directly
 * through their view ids.
 */
package com.appex.smoothred.messaging

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.appex.smoothred.R
import com.appex.smoothred.journals.TripLogin
import galsatia.pgs.com.galsatia.features.messages.MessagesActivity
import galsatia.pgs.com.galsatia.features.messages.threads.MessagingThreadsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Messaging: home's Messaging opens the trip's conversation; the threads screen lists
 * the itinerary's conversation and opens it; the conversation shows the stand-in's messages in
 * order; a message sent with the visible send control is posted to the stand-in and shown, a blank
 * one refused.
 */
@RunWith(RobolectricTestRunner::class)
class MessagingScreenTest {

    /**
     * The server starts when the test instance is constructed, so each test method gets its own
     * server, which tearDown stops.
     */
    private val backend = TripLogin.startBackend()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = TripLogin.stop(backend)

    @Test
    fun theThreadsScreenOpensTheConversationWithItsMessagesInOrder() {
        // Reading the conversation once (home's Messaging) stores it.
        val home = TripLogin.logInAtHome()
        val first = TripLogin.openFromMenu(home, "Messaging", MessagesActivity::class.java)
        // TripLogin.waitFor takes a description plus a condition, re-evaluated until the
        // operator's greeting appears in the list.
        TripLogin.waitFor("the operator's message") { OPERATOR_TEXT in texts(first.findViewById(R.id.messagesRecycler)) }

        val threads = Robolectric.buildActivity(MessagingThreadsActivity::class.java,
            Intent(app, MessagingThreadsActivity::class.java).putExtra("REBUILD_STACK_ON_SWITCH_TO_CURRENT", true)).setup().get()
        // The REBUILD_STACK_ON_SWITCH_TO_CURRENT extra is passed to the threads screen, which is
        // built directly rather than through a menu.
        val list = threads.findViewById<RecyclerView>(R.id.messageThreadsRecycler)
        // Exactly one row is expected, because the itinerary has a single conversation.
        TripLogin.waitFor("the thread") { list.childCount == 1 }
        // The row must show the same text as home's footer, followed by the last message. Empty
        // strings are filtered out because this class's texts keeps every TextView.
        assertEquals(listOf(home.findViewById<TextView>(R.id.includeFooter).text.toString(), OPERATOR_TEXT), texts(list).filter { it.isNotEmpty() })
        list.getChildAt(0).performClick()
        // nextScreen gives the MessagesActivity that the row click started.
        val conversation = TripLogin.nextScreen(MessagesActivity::class.java)
        sendMessage(conversation, "Is breakfast included?")
        val shown = conversation.findViewById<RecyclerView>(R.id.messagesRecycler)
        TripLogin.waitFor("the sent message") { "Is breakfast included?" in texts(shown) }
        // Only the two known texts are kept, so timestamps or other row texts cannot affect the
        // order check.
        val order = texts(shown).filter { it == OPERATOR_TEXT || it == "Is breakfast included?" }
        assertEquals(listOf(OPERATOR_TEXT, "Is breakfast included?"), order)
    }

    @Test
    fun homesMessagingOpensTheConversationWhereAMessageIsPostedAndABlankOneRefused() {
        // Right after the login, with no message stored yet.
        val screen = TripLogin.openFromMenu(TripLogin.logInAtHome(), "Messaging", MessagesActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.messagesRecycler)
        TripLogin.waitFor("the operator's message") { OPERATOR_TEXT in texts(list) }
        // The send control shows its placeholder art and the field its hint.
        val send = screen.findViewById<ImageView>(R.id.messagesSend)
        // A width above 0 shows the control has been laid out, not merely attached.
        assertTrue(send.isShown && send.width > 0 && send.drawable != null)
        assertEquals("Write a message", screen.findViewById<EditText>(R.id.messagesInput).hint)

        // Three spaces count as blank: the screen shows a toast, and the POST count below proves
        // nothing was posted.
        sendMessage(screen, "   ")
        assertEquals("Nothing to send.", ShadowToast.getTextOfLatestToast())

        sendMessage(screen, "Can we check out late?")
        TripLogin.waitFor("the sent message") { "Can we check out late?" in texts(list) }
        // The path carries the reference "TRV-TRIP1" split at its dash. The request log is passed
        // as the failure message.
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("POST /gw/messages/TRV/TRIP1/") })
        // Exactly one POST means the blank attempt sent nothing.
        assertEquals(1, backend.requests().count { it.startsWith("POST /gw/messages/") })
    }

    private fun sendMessage(screen: MessagesActivity, text: String) {
        screen.findViewById<EditText>(R.id.messagesInput).setText(text)
        screen.findViewById<View>(R.id.messagesSend).performClick()
    }

    /**
     * Unlike LoggedTrip.texts, this version includes hidden views and empty texts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /**
         * This is the greeting that the server's conversation data starts with, and the tests
         * match it by exact text.
         */
        private const val OPERATOR_TEXT = "Hello Alex, write to us here if you need anything during the trip."
    }
}
