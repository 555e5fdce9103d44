package com.appex.smoothred.messaging

import android.app.Application
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.db2.DbItinerary
import app.db2.MessageChannel
import app.di.ApplicationModule
import app.itinerary4.ItineraryCarouselLoader
import app.itinerary6.ItineraryViewModel
import app.itinerary6.ListItem
import app.messaging.MessageValidator
import app.network.ServerSettings
import app.push.FcmRegistrar
import app.util.SchedulerProvider
import backend.BackendServer
import com.google.gson.Gson
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import itinerary2.DownloadTaskManager
import java.io.File
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Messaging (issue 17): the conversation of an itinerary comes from the gateway stand-in, a sent
 * message is posted to it and stored, and a blank one is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagingTest {

    private val backend = BackendServer(File("../stubs/backend/data"))
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var database: GalsatiaDatabase
    private lateinit var viewModel: ItineraryViewModel

    @Before
    fun setUp() {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        database = GalsatiaDatabase.create(app)
        val preferences = app.getSharedPreferences("test", 0)
        val schedulers = SchedulerProvider()
        val holder = ItineraryHolder(schedulers, preferences, DownloadTaskManager(preferences, Gson(), LocalBroadcastManager.getInstance(app)), database)
        worker.submit {
            database.itineraryDao().upsert(DbItinerary(id = ITINERARY_ID, refNumber = "TRV-TRIP1", type = DbItinerary.ItineraryType.TRIP,
                destination = "Sunny Bay", loginTime = 0L, loginId = "5f0b7d7e-3c1a-4b8e-9a55-2d4c7e1f0a11"))
        }.get()
        val module = ApplicationModule()
        val gateway = module.repository(module.store(module.interceptors()))
        val registrar = FcmRegistrar(schedulers, preferences, database, module.pushApi(gateway), app, holder, ItineraryCarouselLoader(database))
        viewModel = ItineraryViewModel(database, holder, module.messagesApi(gateway), registrar, schedulers, app.packageName)
    }

    @After
    fun tearDown() {
        backend.stop()
        worker.shutdown()
    }

    @Test
    fun theConversationComesFromTheGatewayAndASentMessageIsStoredThere() {
        viewModel.loadMessages(ITINERARY_ID)
        val reply = waitForMessage { it.type == MessageChannel.RECEIVED }
        assertEquals("Hello Alex, write to us here if you need anything during the trip.", reply.text)

        viewModel.sendMessage(ITINERARY_ID, "Is breakfast included?")
        waitForMessage { it.type == MessageChannel.SENT && it.text == "Is breakfast included?" }

        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("POST /gw/messages/TRV/TRIP1/") })
        // The conversation is ordered: the date row, the operator's message, then the sent one.
        val items = viewModel.messagesLive.value!!
        assertTrue(items.first() is ListItem.Separator)
        assertEquals(listOf(MessageChannel.RECEIVED, MessageChannel.SENT), items.filterIsInstance<ListItem.MessageItem>().map { it.type })

        // The screen checks the text before sending: a blank message is refused.
        assertEquals("Nothing to send.", MessageValidator.validate(RuntimeEnvironment.getApplication(), "", null))
    }

    /** Runs the main looper until the messages shown include one that [matches]. */
    private fun waitForMessage(matches: (ListItem.MessageItem) -> Boolean): ListItem.MessageItem {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.messagesLive.value?.filterIsInstance<ListItem.MessageItem>()?.firstOrNull(matches)?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("Not shown: ${viewModel.messagesLive.value} (errors: ${viewModel.errorLive.value})")
    }

    companion object {
        private const val ITINERARY_ID = 1001L
    }
}
