/*
 * Builds the conversation screen on ItineraryViewModel. onCreate settles the itinerary id first,
 * then binds the recycler to messagesLive and errors to toasts, then asks the view model to load
 * the messages and mark them read. Sending goes through MessageValidator before it reaches the
 * view model. A messaging notification for this same itinerary leads to a refresh, and any other
 * goes to the base activity. The background-image subscription lives in disposables until
 * onDestroy.
 */
package galsatia.pgs.com.galsatia.features.messages

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.notification.MessagingEvent
import app.itinerary6.ItineraryViewModel
import app.itinerary6.MessagingAdapter
import app.logging.Logger
import app.messaging.MessageValidator
import app.ui.base.NotificationBaseActivity
import app.ui.binding.MessagesBinding
import app.ui2.ToolbarStyler
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import com.appex.smoothred.R
import com.bumptech.glide.RequestBuilder
import dev.chrisbanes.insetter.applyInsetter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The conversation of one itinerary with its operator: the messages and notifications, oldest
 * first, and a field to write a new message. Without an itinerary id in the intent it shows the
 * current itinerary's conversation.
 */
class MessagesActivity : NotificationBaseActivity() {

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<ItineraryViewModel>
    /**
     * Created lazily on first read in onCreate, so the injected factory must be set by then.
     */
    private val viewModel: ItineraryViewModel by viewModels { viewModelInjectionFactory }

    private lateinit var binding: MessagesBinding
    private val adapter = MessagingAdapter()
    private val disposables = CompositeDisposable()
    /**
     * -1 only until onCreate resolves it; observers, send and notifications all read it
     * afterwards.
     */
    private var itineraryId: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setTitle(R.string.messages_title)
        loadBackground()

        // An intent built without an id has no extra, so getLongExtra returns -1; takeIf turns
        // that into null and the holder's id is used. Extra 42 gives 42, and no extra gives the
        // holder's id.
        itineraryId = intent.getLongExtra(EXTRA_ITINERARY_ID, -1).takeIf { it != -1L } ?: itineraryHolder.getItineraryId()

        // stackFromEnd fills the list from the bottom, so a short conversation sits next to the
        // input field.
        binding.messagesRecycler.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.messagesRecycler.adapter = adapter
        viewModel.messagesLive.observe(this) { items ->
            adapter.setMessages(items, itineraryId)
            // The guard avoids scrolling to -1 on an empty list; with 5 items it scrolls to
            // position 4, the newest.
            if (items.isNotEmpty()) binding.messagesRecycler.scrollToPosition(items.size - 1)
        }
        viewModel.errorLive.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        binding.sendButton.setOnClickListener { send() }

        // Called once per creation; later updates come through refreshMessages in
        // onMessagingNotificationReceived.
        viewModel.loadMessages(itineraryId)
        viewModel.markAsRead(itineraryId)
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackEvent(R.string.ga_event_category_screen_view, R.string.ga_messages_activity_name)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the background subscription so it no longer writes into this activity's views.
        disposables.dispose()
    }

    /** A message for this conversation shows in the list; the gateway is asked for it again. */
    override fun onMessagingNotificationReceived(event: MessagingEvent) {
        // Only this conversation is refreshed here; notifications for other itineraries keep the
        // base class's handling.
        if (event.itineraryId == itineraryId) {
            viewModel.refreshMessages(itineraryId)
            viewModel.markAsRead(itineraryId)
        } else {
            super.onMessagingNotificationReceived(event)
        }
    }

    private fun send() {
        // Spaces alone count as nothing to send.
        val text = binding.messageInput.text.toString().trim()
        // A non-null result is the message to show; null means the text may be sent.
        val error = MessageValidator.validate(this, text, null)
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        } else {
            viewModel.sendMessage(itineraryId, text)
            // The input is cleared only after a send is handed over; a rejected text stays for
            // editing.
            binding.messageInput.setText("")
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        ToolbarStyler.setBackArrow(supportActionBar)
        binding.contentContainer.applyInsetter {
            // Padding covers the system bars and the keyboard, which keeps the input field above
            // the IME.
            type(navigationBars = true, statusBars = true, ime = true) {
                padding()
            }
        }
    }

    private fun loadBackground() {
        // The image request is built off the main thread, but into() must run on the main thread.
        // Failures are only logged.
        disposables.add(itineraryHolder.getImage().observeBackground(true, this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ request: RequestBuilder<Drawable> -> request.into(binding.messagesBackground) }, { Logger.logThrowable(it) }))
    }

    companion object {
        const val EXTRA_ITINERARY_ID = "ITINERARY_ID"

        /** The intent that opens the conversation of [itineraryId], or of the current itinerary. */
        fun intent(context: Context, itineraryId: Long? = null): Intent =
            Intent(context, MessagesActivity::class.java).apply {
                // A null id leaves the extra out, so onCreate falls back to the current itinerary.
                if (itineraryId != null) putExtra(EXTRA_ITINERARY_ID, itineraryId)
            }

        fun start(context: Context, itineraryId: Long? = null) {
            context.startActivity(intent(context, itineraryId))
        }
    }
}
