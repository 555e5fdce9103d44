/*
 * A base activity that, while in the foreground, receives notification events from the default
 * EventBus on the main thread and shows non-cancelable alert dialogs for them. Choosing an action
 * deletes the stored notification rows and opens the matching screen. An ItineraryRefreshEvent
 * with HTTP 410 starts a chain: loadItinerary reads the itinerary row, checkItineraryDeletion
 * deletes it with its nested itineraries, and the last reference history entry then decides where
 * to navigate. Every Rx subscription goes into one CompositeDisposable, which is disposed in
 * onDestroy. Injected fields must be set before onCreate calls subscribeTokenLogging.
 */
package app.ui.base

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import base.BaseActivity
import app.db2.DbItinerary
import app.events.notification.FlightReminderEvent
import app.events.notification.FlightUpdateEvent
import app.events.notification.MessagingEvent
import app.events.notification.NotificationEvent
import app.events.notification.OverlayEvent
import app.events.notification.SingleNotificationEvent
import app.events.refresh.ItineraryRefreshEvent
import app.itinerary3.NotificationSync
import app.itinerary3.PreviousEntry
import app.links.openUrl
import app.logging.Logger
import app.push.FcmRegistrar
import ui.background.LastLoggedRefStore
import app.ui.ext.RootViewDimens
import com.appex.smoothred.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import javax.inject.Inject
import notification.BaseApp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.components.services.ReferenceHistoryService
import galsatia.pgs.com.galsatia.features.flights.view.details.FlightDetailsActivity
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import galsatia.pgs.com.galsatia.features.messages.MessagesActivity
import galsatia.pgs.com.galsatia.features.messages.threads.MessagingThreadsActivity
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables

/**
 * Suppresses lint's check that an Activity is declared in the manifest, because this class is used
 * as a base type, as WindowBaseActivity does.
 */
@SuppressLint("Registered")
open class NotificationBaseActivity : BaseActivity() {

    /**
     * Holds every subscription started here. Once it is disposed in onDestroy, add() disposes any
     * new subscription at once and returns false.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var galsatiaDatabase: GalsatiaDatabase

    @Inject
    lateinit var referenceHistoryService: ReferenceHistoryService

    @Inject
    lateinit var lastLoggedRefStore: LastLoggedRefStore

    @Inject
    lateinit var itineraryHolder: ItineraryHolder

    @Inject
    lateinit var itineraryObservables: ItineraryObservables

    @Inject
    lateinit var sessionStore: NotificationSync

    @Inject
    lateinit var firebaseManager: FcmRegistrar

    /**
     * Assigned in onCreate by casting the application, which throws if the application is not a
     * BaseApp. onPause and onResume rely on it being set.
     */
    lateinit var baseApp: BaseApp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before baseApp is assigned, so overrides of initViews must not read baseApp.
        initViews()
        baseApp = application as BaseApp
        firebaseManager.subscribeTokenLogging()

        val contentView: View = findViewById(android.R.id.content)
        RootViewDimens.observeRootView(contentView)
    }

    /**
     * Empty hook that subclasses override to set up their views during onCreate.
     */
    open fun initViews(): Unit {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending database reads, deletions and navigation callbacks, so none of them
        // reach a destroyed activity.
        disposables.dispose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onItineraryRefresh(event: ItineraryRefreshEvent): Unit {
        // Events without an error code are ignored.
        val errorCode = event.errorCode ?: return
        // Only 410 (gone) is handled; any other code does nothing.
        when (errorCode) {
            HttpURLConnection.HTTP_GONE -> {
                // The subscription stays alive until onDestroy, so each emission whose ref number
                // matches the event's also calls loadItinerary. InspirationsActivity never reacts.
                val disposable = itineraryHolder
                        .itinerary
                        .subscribe({
                            if (it.refNumber == event.refCode &&
                                    this !is InspirationsActivity) {
                                loadItinerary(event.refCode, it)
                            }
                        }, { Logger.logThrowable(it) })
                disposables.add(disposable)
            }
        }
    }

    /**
     * Reads the row with this ref number and also observes it on the io scheduler, so
     * checkItineraryDeletion starts off the main thread. It receives both the stored row and the
     * itinerary the holder emitted.
     */
    fun loadItinerary(refCode: String, currentItinerary: DbItinerary): Unit {
        val disposable = galsatiaDatabase
                .itineraryDao()
                .getItineraryByRefNumber(refCode)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ checkItineraryDeletion(it, currentItinerary) },
                        { Logger.logThrowable(it) })
        disposables.add(disposable)
    }

    /**
     * Deletes the itinerary and its nested itineraries, then fetches the last reference. Only if
     * the deleted row is the current one (equal ids) is that reference logged, which yields a
     * PreviousEntry. For example, deleting id 7 while 9 is current yields BlankEntry, so the only
     * effect is the log message.
     */
    fun checkItineraryDeletion(itineraryToDelete: DbItinerary, currentItinerary: DbItinerary): Unit {
        val actionComplete = itineraryObservables
                .deleteNestedItineraries(itineraryToDelete.id, itineraryToDelete.refNumber)
        val disposable = actionComplete
                .flatMap { referenceHistoryService.lastReference() }
                .map {
                    if (itineraryToDelete.id == currentItinerary.id) {
                        itineraryObservables.logReferenceHistory(it)
                    } else {
                        PreviousEntry.BlankEntry
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.logMessage("Itinerary removed: ${itineraryToDelete.refNumber}")
                    when (it) {
                        PreviousEntry.BlankEntry -> Unit
                        PreviousEntry.NewEntry,
                        PreviousEntry.ResetEntry -> {
                            // A new or reset entry sends the user to login and closes this screen.
                            LoginActivity.startLogin(this)
                            finish()
                        }
                        is PreviousEntry.PreviousEntryIsInspiration -> {
                            // This branch opens inspirations as a child and leaves this activity
                            // open, unlike the itinerary branch below.
                            InspirationsActivity.openAsChild(
                                    this, it.refCode)
                        }
                        is PreviousEntry.PreviousEntryIsItinerary -> {
                            MainActivity.launcher.open(this, false)
                            finish()
                        }
                    }
                }, { Logger.logThrowable(it) })
        disposables.add(disposable)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home/up button behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        baseApp.activityPaused()
        // Unregistering here means events posted while the activity is paused or stopped are not
        // delivered to it.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        baseApp.activityResumed()
        val eventBus = EventBus.getDefault()
        // The check is needed because EventBus throws if an already registered subscriber
        // registers again.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    /**
     * Open so subclasses can override it to change or suppress the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFlightReminderReceived(event: FlightReminderEvent): Unit {
        showFlightReminderDialog(event)
    }

    /**
     * Go and Dismiss both delete the pending notification; Go also opens the flight's details.
     */
    fun showFlightReminderDialog(event: FlightReminderEvent): Unit {
        createDialogBuilder().apply {
            setTitle(getString(R.string.notification_dialog_title))
            setMessage(event.flightNotification.message)
            setPositiveButton(getString(R.string.notification_dialog_go), { _, _ ->
                deletePendingNotification(event.flightNotification.notificationId)
                FlightDetailsActivity.start(this@NotificationBaseActivity, event.flightNotification.flightId)
            })
            // Replaces the default Dismiss handler from createDialogBuilder, because the builder
            // keeps only the last negative button set.
            setNegativeButton(R.string.dismiss, { dialog, _ ->
                deletePendingNotification(event.flightNotification.notificationId)
                dialog.dismiss()
            })
            show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFlightUpdateNotificationReceived(event: FlightUpdateEvent): Unit {
        showFlightUpdateDialog(event)
    }

    /**
     * Follows the same flow as showFlightReminderDialog, for flight update events.
     */
    fun showFlightUpdateDialog(event: FlightUpdateEvent): Unit {
        createDialogBuilder().apply {
            setTitle(getString(R.string.notification_dialog_title))
            setMessage(event.flightNotification.message)
            setPositiveButton(getString(R.string.notification_dialog_go), { _, _ ->
                deletePendingNotification(event.flightNotification.notificationId)
                FlightDetailsActivity.start(this@NotificationBaseActivity, event.flightNotification.flightId)
            })
            setNegativeButton(R.string.dismiss, { dialog, _ ->
                deletePendingNotification(event.flightNotification.notificationId)
                dialog.dismiss()
            })
            show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessagingNotificationReceived(event: MessagingEvent): Unit {
        showMessagingDialog(event)
    }

    fun showMessagingDialog(event: MessagingEvent): Unit {
        // Opens the messages screen when the event's itinerary is the one currently held, and the
        // threads list otherwise. This path leaves the notification stored.
        val messagesClick = { _: DialogInterface, _: Int ->
            val isCurrentItinerary = itineraryHolder.itineraryId == event.itineraryId
            if (isCurrentItinerary) {
                MessagesActivity.start(this)
            } else {
                MessagingThreadsActivity.start(this, true)
            }
        }
        // Dismiss deletes only from the notification table, not the pending-notification table
        // that the other dialogs clear.
        val cancelClick = { dialog: DialogInterface, _: Int ->
            deleteNotification(event.notificationId)
            dialog.dismiss()
        }

        createDialogBuilder().apply {
            setTitle(getString(R.string.notification_dialog_title))
            setMessage(event.message)
            setPositiveButton(getString(R.string.notification_dialog_view), messagesClick)
            setNegativeButton(R.string.dismiss, cancelClick)
            show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNotificationReceived(event: NotificationEvent): Unit {
        showNotificationDialog(event)
    }

    /**
     * Same flow as showMessagingDialog, except that Dismiss calls deletePendingNotification, which
     * also removes the related notification rows.
     */
    fun showNotificationDialog(event: NotificationEvent): Unit {
        val messagesClick = { _: DialogInterface, _: Int ->
            val isCurrentItinerary = itineraryHolder.itineraryId == event.itineraryId
            if (isCurrentItinerary) {
                MessagesActivity.start(this)
            } else {
                MessagingThreadsActivity.start(this, true)
            }
        }
        val cancelClick = { dialog: DialogInterface, _: Int ->
            deletePendingNotification(event.notificationId)
            dialog.dismiss()
        }

        createDialogBuilder().apply {
            setTitle(getString(R.string.notification_dialog_title))
            setMessage(event.message)
            setPositiveButton(getString(R.string.notification_dialog_view), messagesClick)
            setNegativeButton(R.string.dismiss, cancelClick)
            show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSingleNotificationReceived(event: SingleNotificationEvent): Unit {
        showSingleNotificationDialog(event)
    }

    fun showSingleNotificationDialog(event: SingleNotificationEvent): Unit {
        // A URI takes priority: the pending notification is deleted and the URL opened. Without a
        // URI it routes by itinerary like the messaging dialogs and deletes nothing.
        val viewClick = { _: DialogInterface, _: Int ->
            when {
                event.notificationVM.uri != null -> {
                    deletePendingNotification(event.notificationVM.notificationId)
                    val url = event.notificationVM.uri.toString()
                    openUrl(this, url)
                }
                itineraryHolder.itineraryId == event.itineraryId -> {
                    MessagesActivity.start(this)
                }
                else -> {
                    MessagingThreadsActivity.start(this, true)
                }
            }
        }
        val cancelClick = { dialog: DialogInterface, _: Int ->
            deletePendingNotification(event.notificationVM.notificationId)
            dialog.dismiss()
        }
        // No title is set here, so the default title from createDialogBuilder applies.
        createDialogBuilder().apply {
            setMessage(event.notificationVM.content)
            // The button label follows the branch taken in viewClick: Go for a URI, View
            // otherwise.
            val mes = if (event.notificationVM.uri != null) {
                R.string.notification_dialog_go
            } else {
                R.string.notification_dialog_view
            }
            setPositiveButton(getString(mes), viewClick)
            setNegativeButton(R.string.dismiss, cancelClick)
            show()
        }
    }

    /**
     * Supplies the shared defaults (title, a plain Dismiss button, not cancelable), so back
     * presses and outside touches cannot close the dialog; only its buttons can. Callers override
     * the title or Dismiss button as needed.
     */
    fun createDialogBuilder(): AlertDialog.Builder {
        val builder = AlertDialog.Builder(this)
        builder.apply {
            setTitle(getString(R.string.notification_dialog_title))
            setNegativeButton(R.string.dismiss, { dialog, _ -> dialog.dismiss() })
            setCancelable(false)
        }
        return builder
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onOverlayNotificationReceived(event: OverlayEvent): Unit {
        val builder = createDialogBuilder()
        builder.apply {
            setTitle(getString(R.string.overlay_notification_title))
            setMessage(event.message)
            // Must run before show(), because it may add the positive button to this builder.
            showOverlayGoButton(this, event)
            setNegativeButton(R.string.dismiss, { dialog, _ ->
                deletePendingNotification(event.notificationId)
                dialog.dismiss()
            })
            show()
        }
    }

    /**
     * Fire-and-forget deletion on the io scheduler; errors are only logged. Returns whether the
     * subscription was added, which is false once the activity is destroyed.
     */
    fun deleteNotification(id: Long): Boolean {
        val completable = galsatiaDatabase
                .notificationDao()
                .deleteById(id)
        return disposables.add(completable
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Logger.logThrowable(it) }))
    }

    /**
     * Deletes the pending row first and then, through andThen, the notification rows related to
     * the same id. If the first delete fails, the second does not run and the error is logged.
     */
    fun deletePendingNotification(id: Long): Boolean {
        val deleteNotification = galsatiaDatabase
                .pendingNotificationDao()
                .deleteById(id)
                .andThen(galsatiaDatabase.notificationDao().deleteRelatedById(id))

        return disposables.add(deleteNotification
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Logger.logThrowable(it) }))
    }

    /**
     * For example, with InspirationsActivity showing inspiration 5, an event for 5 clears the
     * notification at once and the dialog has only Dismiss. An event for any other id adds Go, and
     * clearing waits for the click.
     */
    fun showOverlayGoButton(builder: AlertDialog.Builder, event: OverlayEvent): Unit {
        // The inspiration is already on screen, so only the notification is cleared.
        if (this is InspirationsActivity && selectedInspiration?.id == event.inspirationId) {
            deletePendingNotification(event.notificationId)
        } else {
            builder.setPositiveButton(getString(R.string.notification_dialog_go), { _, _ ->
                Logger.logWithTag(builder.javaClass, "Overlay view clicked")
                deletePendingNotification(event.notificationId)
                InspirationsActivity.openAsMain(this, event.refCode)
            })
        }
    }
}
