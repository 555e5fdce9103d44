/*
 * Shows one itinerary day's journal notes in a swipe-to-refresh list and lets the user add notes
 * with photos, and delete, share or edit them. onCreateView reads the arguments into viewModel
 * flags and stores the day view model under dailyPosition. onViewCreated then builds the adapter,
 * restores draft text and subscribes to refresh and loading events. User actions arrive as
 * viewModel events and are routed to dialogs, validation or adapter updates. The background image
 * loads on the IO scheduler, and its subscription is kept in compositeDisposable until
 * onDestroyView.
 */
package journals

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.db2.DbItinerary
import app.journal.JournalItem
import app.journallist.JournalAdapter
import app.logging.Logger
import app.photo.PhotoPickerFragment
import app.push.FcmRegistrar
import observers.BaseSingleObserver
import app.share.ShareHelper
import app.ui.base.NotificationBaseActivity
import app.ui.binding.JournalFragmentBinding
import app.ui.ext.hideKeyboard
import app.util.Event
import app.util.EventObserver
import app.messaging.MessageValidator
import com.appex.smoothred.R
import com.bumptech.glide.RequestBuilder
import dev.chrisbanes.insetter.applyInsetter
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import app.itinerary7.DayCard as DailyViewModel
import galsatia.pgs.com.galsatia.features.journals.view.activity.AddOrEditJournalActivity
import galsatia.pgs.com.galsatia.features.journals.view.custom.AddNoteView.PhotoButtonMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class JournalsFragment : PhotoPickerFragment() {
    lateinit var itineraryHolder: ItineraryHolder

    /**
     * Key into viewModel.dailyViewModelMap and dailyJournalsMap for this day; stays 0 unless the
     * arguments carry both day keys.
     */
    private var dailyPosition = 0

    /**
     * Null until setupRecyclerView runs, and stays null if the fragment was not added at that
     * point.
     */
    private var journalAdapter: JournalAdapter? = null

    /**
     * Created as a field initializer so it is registered before the fragment starts, as the
     * Activity Result API requires; results go to onJournalEdited.
     */
    private val editJournalLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        onJournalEdited(result)
    }

    /**
     * Recreated in each onCreateView and disposed in onDestroyView, so image subscriptions do not
     * outlive the view.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in this class relies
     * on that window.
     */
    private var binding: JournalFragmentBinding? = null

    /**
     * Forwards the photo picker's loading state to the note spinner; does nothing before the
     * adapter exists.
     */
    override fun setLoading(loading: Boolean) {
        journalAdapter?.setNoteLoading(loading)
    }

    /**
     * A captured or picked photo becomes the image of the draft note.
     */
    override fun onPhotoReady(photoPath: String) {
        journalAdapter?.setImagePath(photoPath)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = JournalFragmentBinding.inflate(inflater, container, false)
        arguments?.apply {

            // The ARG_HAS_PARTICIPANTS key carries the includeDeleted value written by
            // buildArguments; it defaults to true when absent.
            @Suppress("DEPRECATION")
            viewModel.setIncludeDeleted(getBoolean("ARG_HAS_PARTICIPANTS", true))
            // The ARG_HIDE_DAYS key carries allowEdit; it defaults to false when absent.
            viewModel.setAllowEdit(getBoolean("ARG_HIDE_DAYS", false))
            // Both keys are needed together, and only newInstance writes them; with buildArguments
            // alone, dailyPosition stays 0 and no day view model is stored.
            if (containsKey("ARG_DAILY_POSITION") && containsKey("ARG_DAILY_VM")) {
                dailyPosition = this.getInt("ARG_DAILY_POSITION")
                viewModel.dailyViewModelMap[dailyPosition] = this.getSerializable("ARG_DAILY_VM") as DailyViewModel
            }
        }

        // Per the exception message, -1 means viewModel has no itinerary id, and the fragment
        // refuses to build its view without one.
        if (viewModel.itineraryId == -1L) {
            throw IllegalStateException("itineraryId is required")
        }

        // Setup Rx disposable
        compositeDisposable = CompositeDisposable()

        return binding!!.root
    }

    /**
     * Saves the unsent note text so onViewCreated can put it back after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (journalAdapter != null) {
            outState.putString("JOURNAL_ADD_TEXT", journalAdapter!!.noteText)
        }
    }

    override fun onDestroyView() {
        // Disposing first cancels a pending background image load, so it cannot write into a view
        // that is about to go away.
        compositeDisposable!!.dispose()
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Skipped before setupRecyclerView runs or while no day view models are stored;
        // dailyPosition must then have an entry or the lookup result fails the null assertion.
        if (viewModel.dailyViewModelMap!!.size > 0 && journalAdapter != null) {
            val dailyVM = viewModel.dailyViewModelMap!![dailyPosition]
            journalAdapter!!.setArrowMode(dailyVM!!.indicatorMode)
        }
    }

    /**
     * The order matters: setupRecyclerView must create the adapter before the draft text is
     * restored into it and before refresh events feed it journals.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.journalFragmentSwipeToRefresh.setOnRefreshListener { onRefresh() }
        binding!!.journalFragmentSwipeToRefresh.setColorSchemeResources(R.color.accent_color)
        binding!!.journalFragmentRecyclerView.setHasFixedSize(true)

        val container: ViewGroup = binding!!.fragmentContentContainer
        // Pads the content by the status and navigation bar insets.
        container.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }

        setupRecyclerView()
        savedInstanceState?.getString("JOURNAL_ADD_TEXT")?.let { journalAdapter?.noteText = it }
        observeDayData()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so LiveData stops delivering to them once the view
     * is destroyed.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.photoBtnModeEvent.observe(viewLifecycleOwner, EventObserver { mode: PhotoButtonMode -> dispatchAddNoteMode(mode) })
        viewModel.pairEvent.observe(viewLifecycleOwner, EventObserver { (noteText, chosenImagePath): Pair<String, String> -> dispatchSaveNote(noteText, chosenImagePath) })
        viewModel.journalPositionEvent.observe(viewLifecycleOwner, EventObserver { (position, journalItem): Pair<Int, JournalItem> -> dispatchJournalOptions(position, journalItem) })
        // Removes the item at the event's position, then requests a sync that is not forced.
        viewModel.positionEvent.observe(viewLifecycleOwner, EventObserver { pos: Int ->
            journalAdapter!!.removeItem(pos)
            viewModel.startSyncIfNeeded(false)
        })

        // After a note is added, the draft's image, text and spinner are reset before the new item
        // is appended; the keyboard is hidden only while a view exists.
        viewModel.journalItemEvent.observe(viewLifecycleOwner, EventObserver { journal: JournalItem ->
            if (journalAdapter != null) {
                journalAdapter!!.setImagePath(null)
                journalAdapter!!.clearNoteText()
                journalAdapter!!.setNoteLoading(false)
                journalAdapter!!.addItem(journal)
            }
            viewModel.startSyncIfNeeded(false)
            if (view != null) hideKeyboard()
        })
    }

    /**
     * Mirrors the five events observed in observeViewModel, so an event added there needs a
     * matching removal here. refreshEvent and loadingEvent from observeDayData end with the view
     * lifecycle instead.
     */
    override fun removeObservers() {
        super.removeObservers()
        viewModel.photoBtnModeEvent.removeObservers(viewLifecycleOwner)
        viewModel.pairEvent.removeObservers(viewLifecycleOwner)
        viewModel.journalPositionEvent.removeObservers(viewLifecycleOwner)
        viewModel.positionEvent.removeObservers(viewLifecycleOwner)
        viewModel.journalItemEvent.removeObservers(viewLifecycleOwner)
    }

    /**
     * refreshEvent triggers a subscription to the day's journals, and loadingEvent drives the
     * swipe-to-refresh spinner.
     */
    private fun observeDayData() {
        viewModel.refreshEvent.observe(viewLifecycleOwner, { event: Event<*> -> subscribeJournals(event) })
        viewModel.loadingEvent.observe(viewLifecycleOwner, { loading: Boolean -> setRefreshingState(loading) })
    }

    private fun setupRecyclerView() {
        // When the fragment is not attached, it logs the day id and returns, leaving
        // journalAdapter null.
        if (!isAdded) {
            Logger.logException(Exception("day#" + viewModel!!.getDayId(dailyPosition) + "|Fragment not added"))
            return
        }

        // The background goes through the activity's itinerary holder only when loadPhotoIntoView
        // returns true.
        if (viewModel.loadPhotoIntoView(binding!!.journalFragmentBackgroundImage, dailyPosition)) {
            loadBackgroundImage(binding!!.journalFragmentBackgroundImage)
        }
        journalAdapter = JournalAdapter(viewModel, dailyPosition)
        binding!!.journalFragmentRecyclerView.setAdapter(journalAdapter)
    }

    /**
     * The host activity must be a NotificationBaseActivity, or the cast throws. Work runs on the
     * IO scheduler, and the Glide request is applied on the main thread.
     */
    private fun loadBackgroundImage(imageView: ImageView) {
        val activity1 = requireActivity()
        (activity1 as NotificationBaseActivity).itineraryHolder.getImage().observeBackground(true, activity1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSingleObserver<RequestBuilder<Drawable>>() {
                override fun onNext(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                    fileDrawableRequestBuilder.into(imageView)
                }

                // Recording the disposable lets onDestroyView cancel a load still in flight.
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable!!.add(d)
                }
            })
    }

    /**
     * MODE_PHOTO_REMOVE detaches the draft image; any other mode opens the add-photo dialog.
     */
    private fun handleAddNoteAction(addNoteButtonActionType: PhotoButtonMode) {
        if (addNoteButtonActionType === PhotoButtonMode.MODE_PHOTO_REMOVE) {
            journalAdapter!!.setImagePath(null)
        } else {
            AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.take_picture))
                .setItems(R.array.add_photo_journal_options) { dialog: DialogInterface?, itemIndex: Int -> onAddPhotoOptionSelected(dialog, itemIndex) }
                .show()
        }
    }

    /**
     * The event payload is ignored. When the map is not empty, it must hold an entry for
     * dailyPosition, or the null assertion fails.
     */
    private fun subscribeJournals(event: Event<*>) {
        if (viewModel.dailyJournalsMap!!.size > 0) {
            viewModel.dailyJournalsMap!![dailyPosition]!!.observe(viewLifecycleOwner, Observer { journals: List<JournalItem> -> journalsListener(journals) })
        }
    }

    private fun setRefreshingState(refreshing: Boolean) {
        binding!!.journalFragmentSwipeToRefresh.setRefreshing(refreshing)
    }

    /**
     * Forces a sync for this day and reports a manual-refresh analytics event, with a lambda that
     * reads the itinerary's refNumberPrefix (null when there is no itinerary).
     */
    private fun onRefresh() {
        viewModel.startSyncIfNeeded(true, dailyPosition)
        FcmRegistrar.trackEvent((requireActivity() as NotificationBaseActivity).firebaseManager,
            R.string.ga_event_category_refresh, R.string.ga_event_action_refresh_journals_manual, { obj: DbItinerary? -> obj?.refNumberPrefix })
    }

    /**
     * Index 0 opens the camera; any other index opens the gallery.
     */
    private fun onAddPhotoOptionSelected(dialog: DialogInterface?, optionValue: Int) {
        if (optionValue == 0) {
            launchCamera(requireActivity())
        } else {
            openGallery()
        }
    }

    private fun onJournalOptionSelected(pos: Int, journal: JournalItem, dialog: DialogInterface?, which: Int) {
        // Indices follow the order of edit_journal_options: 0 delete, 1 share, 2 edit.
        when (which) {
            0 -> viewModel.deleteJournal(pos, journal)
            1 -> shareJournal(journal)
            2 -> editJournal(journal.uuid)
            else -> {}
        }
    }

    /**
     * Only RESULT_OK starts an unforced sync for this day; a cancelled edit changes nothing.
     */
    private fun onJournalEdited(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.startSyncIfNeeded(false, dailyPosition)
        }
    }

    /**
     * The validator returns null for valid input; otherwise its message is shown as a toast and
     * nothing is saved. The spinner turned on here is turned off by the journalItemEvent handler.
     */
    private fun saveNote(noteText: String, chosenImagePath: String) {
        val error = MessageValidator.validate(requireContext(), noteText, chosenImagePath)
        if (error == null) {
            journalAdapter!!.setNoteLoading(true)
            viewModel.addJournal(dailyPosition, noteText, chosenImagePath)
        } else {
            Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * An imagePath that is null or empty shares only the text; otherwise the image URI is shared
     * together with the text.
     */
    private fun shareJournal(journal: JournalItem) {
        //Analytics tracking
        FcmRegistrar.trackEvent(
            (requireActivity() as NotificationBaseActivity).firebaseManager,
            R.string.ga_event_category_share,
            R.string.ga_event_action_share_journal,
            { obj: DbItinerary? -> obj?.refNumberPrefix })
        if (TextUtils.isEmpty(journal.imagePath)) {
            ShareHelper.shareText(requireActivity(), journal.noteText)
        } else {
            ShareHelper.shareImage(requireActivity(), journal.noteText, Uri.parse(journal.imagePath))
        }
    }

    /**
     * Launched through editJournalLauncher so that the result comes back to onJournalEdited.
     */
    private fun editJournal(journalId: String?) {
        val intent: Intent = AddOrEditJournalActivity.createIntent(requireContext(), dailyPosition, journalId, viewModel!!.editExtra)
        editJournalLauncher.launch(intent)
    }

    /**
     * The position and journal are captured so the choice in the dialog acts on this item.
     */
    private fun showJournalOptions(pos: Int, journal: JournalItem) {
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.note_ops_title))
            .setItems(R.array.edit_journal_options) { dialog: DialogInterface?, which: Int -> onJournalOptionSelected(pos, journal, dialog, which) }
            .show()
    }

    /**
     * Replaces the whole adapter list on each emission and does nothing before the adapter exists;
     * the trailing Unit gives the lambda the type (List<JournalItem>) -> Unit.
     */
    private val journalsListener = { journals: List<JournalItem> ->
        journalAdapter?.replaceItems(journals)
        Unit
    }

    /**
     * This and the next two methods only forward event payloads to their handlers.
     */
    private fun dispatchAddNoteMode(mode: PhotoButtonMode) {
        handleAddNoteAction(mode)
    }

    private fun dispatchSaveNote(noteText: String, chosenImagePath: String) {
        saveNote(noteText, chosenImagePath)
    }

    private fun dispatchJournalOptions(pos: Int, journal: JournalItem) {
        showJournalOptions(pos, journal)
    }

    companion object {
        private val FRAGMENT_TAG = JournalsFragment::class.java.simpleName
        fun getTag(): String {
            return FRAGMENT_TAG
        }

        /**
         * Stores the day view model and its position together, since onCreateView reads them only
         * as a pair.
         */
        fun newInstance(
            dailyPosition: Int, dailyVM: DailyViewModel,
            includeDeleted: Boolean, allowEdit: Boolean
        ): JournalsFragment {
            val f = JournalsFragment()
            val args = buildArguments(dailyVM.itineraryId, includeDeleted, allowEdit)
            args.putSerializable("ARG_DAILY_VM", dailyVM)
            args.putInt("ARG_DAILY_POSITION", dailyPosition)
            f.arguments = args
            return f
        }

        /**
         * Writes includeDeleted under ARG_HAS_PARTICIPANTS and allowEdit under ARG_HIDE_DAYS,
         * matching the reads in onCreateView.
         */
        fun buildArguments(itineraryId: Long, includeDeleted: Boolean, allowEdit: Boolean): Bundle {
            val args = Bundle()
            args.putLong("ARG_ITINERARY_ID", itineraryId)
            args.putBoolean("ARG_HAS_PARTICIPANTS", includeDeleted)
            args.putBoolean("ARG_HIDE_DAYS", allowEdit)
            return args
        }

        /**
         * Re-puts the same two booleans, so the Bundle it returns holds the same entries as
         * buildArguments, with no day keys.
         */
        fun buildFullArguments(itineraryId: Long, includeDeleted: Boolean, editable: Boolean): Bundle {
            val args = buildArguments(itineraryId, includeDeleted, editable)
            args.putBoolean("ARG_HAS_PARTICIPANTS", includeDeleted)
            args.putBoolean("ARG_HIDE_DAYS", editable)
            return args
        }
    }
}
