/*
 * Feeds a RecyclerView with journal entries placed below one or two header rows: an optional day
 * indicator, then a row for composing a note. The headers are placeholder JournalItem objects at
 * the front of items, and headerCount and addButtonIndex are fixed in init from the view model's
 * daily entry. The add-note row's state lives in adapter fields (text, loading flag, image path,
 * clear flag). Each setter changes a field and then calls notifyItemChanged(addButtonIndex), so
 * bindAddJournal pushes the state into the view. Clicks and arrow taps are forwarded to
 * JournalViewModel; list changes run under a shared lock and send their notifications after it is
 * released.
 */
package app.journallist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.journal.JournalItem
import app.journal.JournalViewModel
import app.logging.Logger
import app.ui.binding.AddNoteBinding
import app.ui.binding.DayIndicatorImpBinding
import app.ui.binding.JournalItemBinding
import app.ui.ext.SimpleTextWatcher
import app.ui.ext.setLinkifiedText
import com.appex.smoothred.R
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.viewbinding.ViewBinding
import java.nio.ByteBuffer
import java.security.MessageDigest
import galsatia.pgs.com.galsatia.features.journals.view.activity.ImagePreviewActivity
import galsatia.pgs.com.galsatia.features.journals.view.custom.AddNoteView
import galsatia.pgs.com.galsatia.features.journals.view.custom.DayIndicatorView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide

/**
 * dateId is used only in init, to look up the daily entry that decides whether the day-indicator
 * header exists.
 */
class JournalAdapter(
    private val viewModel: JournalViewModel,
    dateId: Int
): RecyclerView.Adapter<JournalAdapter.ItemViewHolder>() {
    private var noteLoading = false
    /**
     * Updated by the text watcher on every keystroke, so a rebind of the add row restores what was
     * typed.
     */
    internal var noteText: String? = null
    /**
     * Path of the photo attached to the pending note; it is previewed in the add row and passed
     * with postSendStatus.
     */
    private var imagePath: String? = null
    /**
     * One-shot flag: set by clearNoteText() and reset on the next bind of the add row.
     */
    private var clearNoteText = false
    /**
     * The last bound indicator view, kept so setArrowMode can update it without a rebind; null
     * until a day-indicator row has been bound.
     */
    private var dayIndicator: DayIndicatorView? = null
    private val items = ArrayList<JournalItem>()
    private val addButtonIndex: Int
    private val headerCount: Int

    companion object {
        private val logTag = JournalAdapter::class.java.simpleName
        /**
         * Declared in the companion object, so every JournalAdapter instance shares this one lock;
         * it guards changes to items but not reads.
         */
        private val lock = Any()

        enum class ViewType {
            DAY_INDICATOR,
            ADD_JOURNAL,
            JOURNAL_ITEM;
        }

        /**
         * Glide signature whose value is the creation time in milliseconds, so keys made in
         * different milliseconds are unequal and the same path is treated as a new request.
         */
        class TimestampKey : Key {
            private var timestamp: String = System.currentTimeMillis().toString()

            override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                messageDigest.update(
                    ByteBuffer.allocate(timestamp.toByteArray(Charsets.UTF_8).size)
                        .put(timestamp.toByteArray(Charsets.UTF_8))
                )
            }

            /**
             * Equality and hashCode both depend only on timestamp, so they stay consistent for
             * Glide's key comparisons.
             */
            override fun equals(other: Any?): Boolean {
                return if (other is TimestampKey)
                    timestamp == other.timestamp
                else
                    false
            }

            override fun hashCode(): Int {
                return timestamp.hashCode()
            }
        }
    }

    inner class ItemViewHolder(val binding: ViewBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * One watcher per holder; it copies the field text into the adapter's noteText.
         */
        private val textWatcher = object : SimpleTextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setNoteTextValue(s.toString())
            }
        }

        /**
         * The view type comes from getItemViewType for the same position; a journal row requires a
         * non-null item.
         */
        fun bind(item: JournalItem?, viewType: Int) {
            if (viewType == ViewType.ADD_JOURNAL.ordinal) {
                bindAddJournal(item)
            } else if (viewType == ViewType.DAY_INDICATOR.ordinal) {
                bindDayIndicator(item)
            } else if (viewType == ViewType.JOURNAL_ITEM.ordinal) {
                bindJournalItem(item!!)
            }
        }

        private fun bindAddJournal(item: JournalItem?) {
            // This cast also smart-casts binding for the rest of the method; a holder of another
            // binding type throws ClassCastException here.
            binding as AddNoteBinding
            if (item == null) {
                val params = binding.rootAlias.layoutParams as RecyclerView.LayoutParams
                // Called with no item, the top margin becomes twice the bottom one, e.g. bottom 8
                // gives top 16.
                params.topMargin = params.bottomMargin * 2
            }
            binding.rootAlias.editNote.addTextChangedListener(textWatcher)
            binding.rootAlias.setNoteText(noteText)
            binding.rootAlias.setNoteLoading(noteLoading)
            // Replaced on each bind; send reads the view's current text and the adapter's
            // imagePath at click time.
            binding.rootAlias.listener = object : AddNoteView.AddNoteListener {
                override fun onSendClicked() {
                    viewModel.postSendStatus(
                        binding.rootAlias.getNoteText(),
                        imagePath
                    )
                }

                override fun onPhotoButtonClicked(photoBtnMode: AddNoteView.PhotoButtonMode) {
                    viewModel.postPhotoBtnMode(photoBtnMode)
                }
            }

            if (!noteText.isNullOrEmpty()) {
                binding.rootAlias.focusNoteEdit()
            }

            if (binding !is AddNoteBinding) return
            // Runs after setNoteText(noteText) above, so the stored text is overridden with an
            // empty note once, and later binds show typed text again.
            if (clearNoteText) {
                binding.rootAlias.setNoteText(null)
                Logger.e(logTag, "set clearNoteText false")
                clearNoteText = false
            }

            if (!imagePath.isNullOrEmpty()) {
                binding.rootAlias.clearImage()
                binding.rootAlias.setPhotoBtnMode(AddNoteView.PhotoButtonMode.MODE_PHOTO_REMOVE)
                binding.rootAlias.setImageVisibility(View.VISIBLE)
                // Skipping the memory and disk caches and adding a fresh TimestampKey makes Glide
                // reload a file rewritten at the same path.
                val options = RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                Glide.with(binding.root)
                    .load(imagePath)
                    .apply(options.signature(TimestampKey()))
                    .into(binding.rootAlias.imagePhoto)
            } else {
                // With no image, the preview is hidden and the photo button offers adding instead
                // of removing.
                binding.rootAlias.clearImage()
                binding.rootAlias.setImageVisibility(View.GONE)
                binding.rootAlias.setPhotoBtnMode(AddNoteView.PhotoButtonMode.MODE_PHOTO_ADD)
            }
        }

        private fun bindDayIndicator(item: JournalItem?) {
            val indicator = (binding as DayIndicatorImpBinding).dayIndicator
            // Remembered so setArrowMode can reach this view later.
            dayIndicator = indicator

            if (item != null) {
                indicator.setDateText(item.headerDateText)
                indicator.setDayText(
                    indicator.resources.getString(
                        R.string.day_format,
                        item.dayNumber
                    )
                )
                // Texts and arrow mode are set only with an item, while the arrow listeners are
                // always attached.
                indicator.setArrowMode(DayIndicatorView.ArrowMode.fromLibraryMode(item.arrowMode))
            }

            // Left asks the view model for postMobileSync(false), right for postMobileSync(true).
            indicator.setLeftArrowClickListener { onLeftArrowClick(it) }
            indicator.setRightArrowClickListener { onRightArrowClick(it) }
        }

        private fun bindJournalItem(item: JournalItem) {
            binding as JournalItemBinding
            binding.dateText.text = item.dateText
            // Left padding is read first and reused as bottom padding when a photo is shown, e.g.
            // left 16 gives bottom 16.
            val paddingLeft = binding.headerContainer.paddingLeft
            bindText(binding.noteText, item.noteText)
            if (!item.imagePath.isNullOrEmpty()) {
                Glide.with(binding.root)
                    .load(item.imagePath)
                    .into(binding.photoView)
                binding.photoView.setOnClickListener {
                    val context = binding.photoView.context
                    // Safe to assert because the branch checked imagePath as non-empty.
                    val uri = item.imagePath!!

                    ImagePreviewActivity.start(context, uri)
                }
                binding.headerContainer.setPadding(
                    binding.headerContainer.paddingLeft,
                    binding.headerContainer.paddingTop,
                    binding.headerContainer.paddingRight,
                    paddingLeft
                )
            } else {
                binding.headerContainer.setPadding(
                    binding.headerContainer.paddingLeft,
                    binding.headerContainer.paddingTop,
                    binding.headerContainer.paddingRight,
                    0
                )
                // Clearing the drawable keeps a recycled holder from showing the previous entry's
                // photo.
                binding.photoView.setImageDrawable(null)
            }
            // Only the owner sees the edit icon; its click reports this row's position and item.
            binding.editIconContainer.visibility =
                if (item.isOwner) View.VISIBLE else View.GONE
            binding.editIconContainer.setOnClickListener { onItemClick(item, it) }
        }

        private fun onLeftArrowClick(view: View) {
            viewModel.postMobileSync(false)
        }

        private fun onRightArrowClick(view: View) {
            viewModel.postMobileSync(true)
        }

        private fun onItemClick(item: JournalItem, view: View) {
            // layoutPosition counts header rows, so with a day indicator the first entry is 2.
            viewModel.postJournalPosition(layoutPosition, item)
        }
    }

    init {
        val item = viewModel.getDailyViewModelMap()[dateId]

        // Example: a daily entry exists and editing is off gives [indicator, add-note],
        // headerCount 2 and addButtonIndex 1; otherwise [add-note], 1 and 0.
        if (item != null && !viewModel.getAllowEdit()) {
            // A null dayNumber falls back to 0.
            items.add(0, JournalItem(
                dayNumber = item.dayNumber ?: 0,
                headerDateText = item.dayLabel,
                arrowMode = item.indicatorMode.toLibraryMode()
            ))
            items.add(1, JournalItem())
            headerCount = 2
            addButtonIndex = 1
        } else {
            items.add(0, JournalItem())
            headerCount = 1
            addButtonIndex = 0
        }
    }

    fun clearNoteText() {
        Logger.e(logTag, "set clearNoteText true")
        clearNoteText = true
        // The flag is consumed when this rebind reaches bindAddJournal.
        notifyItemChanged(addButtonIndex)
    }

    /**
     * position is an adapter position, headers included; an index outside items makes removeAt
     * throw IndexOutOfBoundsException.
     */
    fun removeItem(position: Int) {
        synchronized(lock) {
            items.removeAt(position)
        }
        notifyItemRemoved(position)
        notifyItemChanged(addButtonIndex)
    }

    fun addItem(item: JournalItem) {
        synchronized(lock) {
            // New entries go directly under the headers, e.g. index 2 when the day indicator is
            // shown.
            items.add(headerCount, item)
        }
        notifyItemInserted(headerCount)
        notifyItemChanged(addButtonIndex)
    }

    /**
     * Any view type other than the two header types inflates a journal entry row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            ViewType.DAY_INDICATOR.ordinal -> {
                ItemViewHolder(
                    DayIndicatorImpBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            ViewType.ADD_JOURNAL.ordinal -> {
                ItemViewHolder(
                    AddNoteBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                ItemViewHolder(
                    JournalItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * A null or empty path hides the preview at the next bind.
     */
    fun setImagePath(file: String?) {
        Logger.e(logTag, "set image path $file")
        imagePath = file
        notifyItemChanged(addButtonIndex)
    }

    fun replaceItems(items: Collection<JournalItem>) {
        synchronized(lock) {
            // drop every item that has a uuid, then append the new ones
            this.items.removeIf { it.uuid != null }
            this.items.addAll(items)
        }
        // Rebinds every row, the add-note row too.
        notifyDataSetChanged()
    }

    fun setNoteLoading(noteLoading: Boolean) {
        Logger.e(logTag, "set note loading $noteLoading")
        this.noteLoading = noteLoading
        notifyItemChanged(addButtonIndex)
    }

    private fun bindText(textView: TextView, text: String?) {
        // Null or empty text hides the view; otherwise the text is shown with links made
        // clickable.
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.setLinkifiedText(text)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // headerCount decides the mapping: with 2, position 0 is the indicator and 1 is the
        // add-note row; with 1, position 0 is the add-note row.
        return if (headerCount == 2) {
            when (position) {
                0 -> ViewType.DAY_INDICATOR.ordinal
                1 -> ViewType.ADD_JOURNAL.ordinal
                else -> ViewType.JOURNAL_ITEM.ordinal
            }
        } else {
            when (position) {
                0 -> ViewType.ADD_JOURNAL.ordinal
                else -> ViewType.JOURNAL_ITEM.ordinal
            }
        }
    }

    fun getItem(position: Int): JournalItem? {
        // A negative position such as RecyclerView.NO_POSITION (-1) gives null; a position at or
        // past the end throws.
        return if (position < 0) null else items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, getItemViewType(position))
    }

    fun setArrowMode(mode: DayIndicatorView.ArrowMode) {
        // Does nothing until a day-indicator row has been bound.
        dayIndicator?.setArrowMode(mode)
    }

    fun setNoteTextValue(value: String) {
        // Only stores the value and sends no notify, so the row being edited is not rebound while
        // the user types.
        noteText = value
    }
}
