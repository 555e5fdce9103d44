/*
 * An AlertDialog with a custom progress layout; setMessage stores the text, and each show copies
 * it into the layout's text view.
 */
package app.progress

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.appex.smoothred.R

class ProgressDialog(context: Context, theme: Int) : AlertDialog(context, theme) {

    private var messageView: TextView? = null
    private var message: String? = null

    init {
        // Calling create here runs onCreate during construction, so the custom view is inflated
        // before any show.
        create()
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false)
        messageView = view.findViewById(R.id.progress_dialog_message_text)
        setView(view)
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        message?.let { messageView?.text = it }
        super.show()
    }

    override fun setMessage(message: CharSequence?) {
        // A null message is ignored, so the previously stored text stays.
        if (message != null) this.message = message.toString()
    }
}
