/*
 * Builds a note-entry panel with a text field, a photo preview, save and photo buttons and a
 * progress bar. At construction it reads the addNoteNoScroll attribute and inflates either a plain
 * layout or one wrapped in a scroll container. It then points the shared button, progress, image
 * and edit fields at whichever binding was chosen, so every later method works on both layouts
 * alike. Button clicks are forwarded to an optional listener. setNoteLoading disables both buttons
 * while work runs and restores them afterwards.
 */
package galsatia.pgs.com.galsatia.features.journals.view.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.appex.smoothred.R
import app.ui.binding.ViewJournalsAddNoteBinding
import app.ui.binding.ViewJournalsAddNoteWithScrollBinding

/**
 * The constructor takes a non-null AttributeSet, so the null branch in readAttributes is never
 * reached through it.
 */
class AddNoteView(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    enum class SaveButtonMode {
        MODE_SAVE, MODE_SAVE_CHANGES, MODE_SAVE_DISABLED
    }

    enum class PhotoButtonMode {
        MODE_PHOTO_ADD, MODE_PHOTO_REMOVE, MODE_PHOTO_DISABLED
    }

    interface AddNoteListener {
        fun onSendClicked()
        fun onPhotoButtonClicked(photoButtonMode: PhotoButtonMode)
    }

    /**
     * Only the binding matching noScroll is ever assigned; reading the other one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bindingNoScroll: ViewJournalsAddNoteBinding
    private lateinit var bindingWithScroll: ViewJournalsAddNoteWithScrollBinding

    /**
     * These fields point into whichever binding was inflated, so the rest of the class never
     * touches a binding directly.
     */
    private lateinit var buttonSend: TextView
    private lateinit var buttonPhoto: TextView
    private lateinit var progressBar: ProgressBar
    /**
     * Public so a host can load a picture into the preview or read and edit the text directly.
     */
    lateinit var imagePhoto: ImageView
    lateinit var editNote: EditText

    // Taken from the view's first styleable attribute; picks the layout without a scroll container
    private var noScroll: Boolean = false
    /**
     * Holds the last enabled photo mode, add or remove, and never MODE_PHOTO_DISABLED, because
     * setPhotoBtnMode does not store that value; setNoteLoading relies on this to restore the
     * button after loading.
     */
    private var photoBtnMode: PhotoButtonMode = PhotoButtonMode.MODE_PHOTO_ADD

    /**
     * Inflation happens inside readAttributes, so every lateinit view field is set once
     * construction ends; listener is read only at click time, so its later null initializer causes
     * no problem.
     */
    init {
        readAttributes(attrs)
    }

    var listener: AddNoteListener? = null

    private fun onSendClick(@Suppress("UNUSED_PARAMETER") view: View) {
        listener?.onSendClicked()
    }

    private fun onPhotoClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Passes the stored mode so the listener can tell whether the tap should add or remove a
        // photo.
        listener?.onPhotoButtonClicked(photoBtnMode)
    }

    fun focusNoteEdit() {
        editNote.requestFocus()
        // Puts the cursor after the existing text; for "abc" the selection becomes 3 to 3.
        editNote.setSelection(editNote.text.length, editNote.text.length)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        applyDefaults()
        if (attrs != null) {
            // Defaults to false when the attribute is absent; the typed array is recycled once the
            // single value has been read.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddNoteView)
            noScroll = typedArray.getBoolean(R.styleable.AddNoteView_addNoteNoScroll, false)
            typedArray.recycle()
        } else {
            noScroll = false
        }
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        if (noScroll) {
            // attachToRoot is true, so the inflated views become children of this vertical
            // LinearLayoutCompat.
            bindingNoScroll = ViewJournalsAddNoteBinding.inflate(LayoutInflater.from(context), this, true)
            buttonSend = bindingNoScroll.sendButton
            buttonPhoto = bindingNoScroll.photoButton
            progressBar = bindingNoScroll.progressBar
            imagePhoto = bindingNoScroll.photoTakenImage
            editNote = bindingNoScroll.noteEditText
        } else {
            bindingWithScroll = ViewJournalsAddNoteWithScrollBinding.inflate(LayoutInflater.from(context), this, true)
            // The scroll variant nests the same controls under includeView.
            buttonSend = bindingWithScroll.includeView.sendButton
            buttonPhoto = bindingWithScroll.includeView.photoButton
            progressBar = bindingWithScroll.includeView.progressBar
            imagePhoto = bindingWithScroll.includeView.photoTakenImage
            editNote = bindingWithScroll.includeView.noteEditText
        }
        bindButtons()
    }

    private fun bindButtons() {
        buttonSend.setOnClickListener { view ->
            onSendClick(view)
        }
        buttonPhoto.setOnClickListener { view ->
            onPhotoClick(view)
        }
    }


    private fun applyDefaults() {
        setBackgroundColor(Color.WHITE)
        orientation = VERTICAL
    }

    /**
     * Ending loading always sets the save label to MODE_SAVE, so a MODE_SAVE_CHANGES label set
     * earlier is replaced and must be applied again by the caller.
     */
    fun setNoteLoading(loading: Boolean) {
        progressBar.visibility = if (loading) VISIBLE else GONE
        if (loading) {
            setSaveBtnMode(SaveButtonMode.MODE_SAVE_DISABLED)
        } else {
            setSaveBtnMode(SaveButtonMode.MODE_SAVE)
        }
        if (loading) {
            setPhotoBtnMode(PhotoButtonMode.MODE_PHOTO_DISABLED)
        } else {
            // Passes the stored field back in, which re-enables the button and redraws its add or
            // remove label.
            setPhotoBtnMode(photoBtnMode)
        }
    }

    fun setPhotoBtnMode(photoBtnMode: PhotoButtonMode) {
        when (photoBtnMode) {
            // Disabling leaves both the label and the stored mode untouched.
            PhotoButtonMode.MODE_PHOTO_DISABLED -> {
                buttonPhoto.isEnabled = false
            }
            else -> {
                this.photoBtnMode = photoBtnMode
                buttonPhoto.isEnabled = true
                if (photoBtnMode == PhotoButtonMode.MODE_PHOTO_ADD) {
                    buttonPhoto.setText(R.string.take_picture)
                } else {
                    buttonPhoto.setText(R.string.remove_picture)
                }
            }
        }
    }

    /**
     * Unlike the photo mode, the save mode is not stored; MODE_SAVE_DISABLED keeps whatever label
     * is already shown.
     */
    fun setSaveBtnMode(saveBtnMode: SaveButtonMode) {
        when (saveBtnMode) {
            SaveButtonMode.MODE_SAVE_DISABLED -> {
                buttonSend.isEnabled = false
            }
            else -> {
                buttonSend.isEnabled = true
                if (saveBtnMode == SaveButtonMode.MODE_SAVE) {
                    buttonSend.setText(R.string.save_note)
                } else {
                    buttonSend.setText(R.string.save_changes)
                }
            }
        }
    }

    fun clearImage() {
        imagePhoto.setImageDrawable(null)
    }

    fun getNoteText(): String = editNote.text.toString()

    fun setNoteText(text: String?) { editNote.setText(text) }

    fun setImageVisibility(visibility: Int) {
        imagePhoto.visibility = visibility
    }
}
