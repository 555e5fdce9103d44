/*
 * Lets the user request a do-not-disturb period of a chosen length for a named room, shows a
 * countdown while one is active, and lets them cancel it. onCreate wires the views, subscribes to
 * the view model's LiveData and only then asks it to load, so every itineraryData emission reaches
 * renderState. renderState switches between an input layout and a status layout depending on
 * whether the computed end time is still in the future. The time picker holds a duration, not a
 * clock time; each change goes through updateValidation, which decides whether sending is allowed.
 * Submit and cancel run only when FeatureFlags reports a network, and error events become toasts.
 */
package galsatia.pgs.com.galsatia.features.dnd.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.room.EmptyResultSetException
import app.ui.base.WindowBaseActivity
import com.appex.smoothred.R
import com.bumptech.glide.RequestBuilder
import app.ui.binding.ActivityDoNotDisturbBinding
import dev.chrisbanes.insetter.applyInsetter
import app.ui.ext.hideKeyboard
import app.ui2.ShareHelper
import app.ui2.ToolbarStyler
import javax.inject.Inject
import app.logging.Logger
import app.dnd.DoNotDisturbData
import config.FeatureFlags
import org.joda.time.DateTime
import org.joda.time.Seconds
import app.screens.Screen
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import galsatia.pgs.com.galsatia.components.widget.UniversalTimerView
import app.dnd2.DoNotDisturbViewModel

/**
 * Screen for requesting, viewing and cancelling a room's do-not-disturb period; all state comes
 * from DoNotDisturbViewModel.
 */
class DoNotDisturbActivity : WindowBaseActivity() {

    private lateinit var binding: ActivityDoNotDisturbBinding

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<DoNotDisturbViewModel>
    private val viewModel: DoNotDisturbViewModel by viewModels { viewModelInjectionFactory }

    /**
     * Holds the header image subscription so onDestroy can dispose it before the binding goes
     * away.
     */
    private val disposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Kept as a single instance so renderState can detach it and reattach the same listener around
     * programmatic picker resets.
     */
    private val timeChangedListener = TimePicker.OnTimeChangedListener(::onTimeChanged)

    companion object {
        @JvmField
        val ACTIVITY_CLASS = DoNotDisturbActivity::class.java
        private const val GONE_VISIBILITY = View.GONE

        fun start(context: Context) {
            context.startActivity(Intent(context, DoNotDisturbActivity::class.java))
        }
    }

    /**
     * Observers are registered before loadData, so results of the loads are delivered to
     * onStateChanged and onTitleChanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Let the content draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityDoNotDisturbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        observeViewModel()
        loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.share_white, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Disposing first stops the image callback from loading into the background view, and
        // clearing the timer stops its countdown.
        disposable.dispose()
        binding.dndTimer.clearTimer()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            val title = getString(R.string.daily)
            ShareHelper.shareActivityContent(this, title)
            viewModel.trackEvent(R.string.ga_event_category_share, R.string.ga_event_action_share_donotdisturb)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the screen is tracked as a screen view again.
        viewModel.trackEvent(R.string.ga_event_category_screen_view, R.string.ga_donotdisturb_activity_name)
    }

    private fun setupListeners() {
        setupToolbar()

        binding.dndRoomNameEdit.setOnEditorActionListener(::onEditorAction)

        binding.dndTimer.setOnClickListener(::toggleTimePicker)
        // When the countdown ends, the stored itinerary is cleared and renderState with no state
        // shows the input layout again.
        binding.dndTimer.setCallback(object : UniversalTimerView.TimerCallback {
            override fun onFinished() {
                viewModel.clearItinerary()
                renderState()
            }

        })

        // The 24-hour view lets hours run from 0 to 23, and the default duration is 0:01. The
        // listener is attached after these values are set, so the initial setup does not trigger
        // validation.
        binding.dndTimePicker.apply {
            setIs24HourView(true)

            hour = 0
            minute = 1

            setOnTimeChangedListener(timeChangedListener)
        }

        binding.dndButtonSend.setOnClickListener(::onSubmitClick)

        binding.dndButtonCancel.setOnClickListener(::onDisableClick)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.includeToolbar.toolbar)

        ToolbarStyler.setHomeAsUpEnabled(supportActionBar!!)
        // Content draws behind the system bars, so margins equal to the status and navigation bar
        // insets keep it clear of them.
        binding.contentContainer.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                margin()
            }
        }

    }

    private fun loadHeaderImage() {
        // The image is fetched on the io scheduler and delivered on the main thread, where each
        // emitted request is loaded into the background view.
        itineraryHolder.getImage()
                .observeBackground(true, this)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : observers.BaseObserver<RequestBuilder<Drawable>>() {
                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                        disposable.add(d)
                    }

                    override fun onNext(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                        fileDrawableRequestBuilder.into(binding.dndBackground)
                    }

                })

    }

    private fun loadData() {
        loadHeaderImage()
        viewModel.loadDndTime()
        viewModel.loadTime()
        viewModel.loadScreenLabel(Screen.DONOTDISTURB)
    }

    private fun observeViewModel() {
        viewModel.itineraryData.observe(this, ::onStateChanged)
        viewModel.label.observe(this, ::onTitleChanged)
        viewModel.errors.observe(this, EventObserver(ErrorObserver()))
    }

    /**
     * The button is disabled through post, and the duration is sent in seconds. For example, 1 h
     * 30 min becomes 3600 + 1800 = 5400, and the request time is in epoch seconds.
     */
    private fun submitDoNotDisturb(view: View) {
        view.post { disableView(view) }

        val hours = binding.dndTimePicker.hour * 3600
        val minutes = binding.dndTimePicker.minute * 60
        val time = hours + minutes

        val timestamp = DateTime().millis / 1000L

        viewModel.requestRoomDnd(timestamp, time, binding.dndRoomNameEdit.text.toString())
    }

    /**
     * State times are epoch seconds, multiplied by 1000 for DateTime. A validUntil of -1 means
     * unconfirmed: with requestedAt 1000 and time 5400 the end is 6400 s. A null state or a past
     * end shows the input layout; otherwise the status layout is shown.
     */
    private fun renderState(state: DoNotDisturbData? = null) {
        // Until confirmed, the end is taken from the request time plus the requested duration
        var validUntilDateTime = if (state != null) DateTime((if (state.validUntil == -1L) state.requestedAt + state.time else state.validUntil) * 1000) else null

        if (validUntilDateTime == null || !validUntilDateTime.isAfterNow) {
            binding.dndTimer.clearTimer()

            binding.dndTimePicker.visibility = GONE_VISIBILITY

            binding.dndRoomNumberContainer.visibility = View.VISIBLE
            binding.dndStatusContainer.visibility = GONE_VISIBILITY
            binding.dndHeaderBottomLabelText.visibility = View.VISIBLE

            binding.dndValidationTextContainer.visibility = View.INVISIBLE

            binding.dndRoomNameEdit.text = null

            binding.dndTimePicker.apply {
                // The listener is detached so that resetting to 0:01 does not run
                // updateValidation, which would show the validation text and enable sending.
                setOnTimeChangedListener(null)

                hour = 0
                minute = 1

                setOnTimeChangedListener(timeChangedListener)
            }


            binding.dndButtonSend.apply {
                visibility = View.VISIBLE
                // Sending stays disabled until the picker changes, because only updateValidation
                // enables it.
                isEnabled = false
            }

            binding.dndCancelContainer.visibility = View.INVISIBLE
        } else {
            binding.dndRoomNumberContainer.visibility = View.GONE
            binding.dndStatusContainer.visibility = View.VISIBLE
            binding.dndHeaderBottomLabelText.visibility = View.INVISIBLE
            binding.dndRoomNumberText.text = state?.roomNumber

            val now = DateTime()

            // Here the state is non-null, because a null state gives a null end and takes the
            // other branch.
            if (state?.validUntil == -1L) {
                binding.dndStatusText.isEnabled = false
                binding.dndStatusText.text = getString(R.string.dnd_status_waiting)
            } else {
                binding.dndStatusText.isEnabled = true
                binding.dndStatusText.text = getString(R.string.dnd_status_confirmed)
            }

            // These are the whole seconds remaining. They feed both the displayed end time and the
            // countdown.
            val seconds = Seconds.secondsBetween(now, validUntilDateTime).seconds

            binding.dndButtonSend.visibility = View.INVISIBLE

            binding.dndCancelContainer.visibility = View.VISIBLE
            binding.dndButtonCancel.isEnabled = true

            binding.dndTimePicker.visibility = View.GONE

            binding.dndValidationTextContainer.visibility = View.VISIBLE

            binding.dndValidationDate.text = now.plusSeconds(seconds).toString(org.joda.time.format.DateTimeFormat.mediumDate())
            // The end time is shown as hour and zero-padded minute, so 9:05 renders as "9 : 05".
            binding.dndValidationTime.text = String.format("%d : %02d", now.plusSeconds(seconds).hourOfDay,
                    now.plusSeconds(seconds).minuteOfHour)

            binding.dndTimer.setTimer(seconds)
            binding.dndTimer.startTimer()
        }
    }

    /**
     * Compares the chosen duration against viewModel.getTotalMinutes(), using the same
     * minute-of-day scale as nowMinutes. If now is before that limit, the end must not pass it: at
     * 8:00 (480) with a limit of 600, a 3 h duration reaches 660 and fails. Otherwise the limit
     * moves to the next day: at 22:00 (1320), 12 h reaches exactly 2040 and passes, while 13 h
     * reaches 2100 and fails.
     */
    private fun updateValidation(hourOfDay: Int, minute: Int) {
        val now = DateTime()

        if (binding.dndValidationTextContainer.visibility != View.VISIBLE) {
            binding.dndValidationTextContainer.visibility = View.VISIBLE
        }

        val nowMinutes = now.hourOfDay * 60 + now.minuteOfHour
        val donotDisturbMinutes = hourOfDay * 60 + minute
        val validUntilMinutes = viewModel.getTotalMinutes()
        val nextDayUntilMinutes = viewModel.getTotalMinutes() + 24 * 60

        if (
                nowMinutes < validUntilMinutes && nowMinutes + donotDisturbMinutes > validUntilMinutes ||
                nowMinutes >= validUntilMinutes && nowMinutes + donotDisturbMinutes > nextDayUntilMinutes
        ) {
            // Error case

            binding.dndValidationLabel.text = getString(R.string.dnd_validation_label, viewModel.getHours(),
                    viewModel.getMinutes())
            binding.dndValidationLabel.visibility = View.VISIBLE
            binding.dndValidationTime.setTextColor(getColor(R.color.dnd_validation_failed_text_color))

            binding.dndButtonSend.isEnabled = false
        } else {
            // Normal case

            val attrs = intArrayOf(android.R.attr.textColorSecondary)
            // Reads the secondary text color from that style, with white as the fallback. The
            // TypedArray must be recycled after use.
            val ta = theme.obtainStyledAttributes(R.style.TransparentStatusBarNoActionBar, attrs)
            val color = ta.getColor(0, Color.WHITE)
            ta.recycle()


            binding.dndValidationLabel.visibility = View.INVISIBLE
            binding.dndValidationTime.setTextColor(color)
            binding.dndButtonSend.isEnabled = true
        }

        // The shown end is the current time plus the chosen duration, which can roll over into the
        // next date.
        val validDate = now.plusHours(hourOfDay).plusMinutes(minute)
        binding.dndValidationTime.text = String.format("%d : %02d", validDate.hourOfDay,
                validDate.minuteOfHour)

        binding.dndValidationDate.text = validDate.toString(org.joda.time.format.DateTimeFormat.mediumDate())
    }

    private fun onTimeChanged(timePicker: TimePicker, hourOfDay: Int, minute: Int) {
        binding.dndRoomNameEdit.clearFocus()
        updateValidation(hourOfDay, minute)

        // Presets the countdown to the chosen duration in seconds, for example 2:15 becomes 8100.
        binding.dndTimer.setTimer(hourOfDay * 3600 + minute * 60)
    }

    private fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        binding.dndRoomNameEdit.clearFocus()
        // Returning false leaves the editor action to the default handling after focus is cleared.
        return false
    }

    private fun toggleTimePicker(view: View) {
        hideKeyboard()

        binding.dndRoomNameEdit.clearFocus()

        // The picker toggles only while no itinerary is active, so the duration cannot be changed
        // during a running period.
        if (!viewModel.hasItinerary()) {
            val visibility = if (binding.dndTimePicker.visibility == GONE_VISIBILITY) View.VISIBLE else GONE_VISIBILITY
            binding.dndTimePicker.visibility = visibility
        }
    }

    private fun onSubmitClick(view: View) = runIfNetworkAvailable(SubmitAction(view))

    private fun onDisableClick(view: View) = runIfNetworkAvailable(DisableAction(view))

    private fun onStateChanged(state: DoNotDisturbData?) {
        renderState(state)
    }

    private fun onTitleChanged(title: String?) = setTitle(title)

    private fun disableNow(view: View) {
        view.isEnabled = false

        // Cancellation sends the current time in epoch seconds.
        viewModel.cancelDnd(DateTime().millis / 1000L)
    }

    private fun disableView(view: View) {
        view.isEnabled = false
    }

    /**
     * Without a network, only a toast is shown and the action is never invoked.
     */
    private fun runIfNetworkAvailable(action: () -> Unit) {
        if (!FeatureFlags.isNetworkAvailable()) {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show()
            return
        }
        action()
    }

    /**
     * Captures the clicked view so the submit step can disable it once the network check passes.
     */
    private inner class SubmitAction(private val view: View) : () -> Unit {
        override fun invoke() = submitDoNotDisturb(view)
    }

    private inner class DisableAction(private val view: View) : () -> Unit {
        override fun invoke() = disableNow(view)
    }

    private inner class ErrorObserver : (Pair<Int, Throwable>) -> Unit {
        override fun invoke(messageWithThrowable: Pair<Int, Throwable>) {
            // Room raises EmptyResultSetException when a query finds no row, so having nothing
            // stored produces no toast or log entry.
            if (messageWithThrowable.second is EmptyResultSetException) {
                // ignore
            } else {
                Toast.makeText(this@DoNotDisturbActivity, getString(messageWithThrowable.first), Toast.LENGTH_SHORT).show()
                Logger.logError(messageWithThrowable.second)
            }
        }

    }
}
