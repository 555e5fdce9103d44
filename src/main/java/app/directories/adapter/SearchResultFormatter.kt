package app.directories.adapter

import android.widget.TextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Lays out the text off the main thread, then applies it and reports the resulting line count
fun TextView.getTextLineCount(text: String, lineCount: (Int) -> Unit) {
    // The params are read on the caller's thread, before switching to a background thread.
    val params = TextViewCompat.getTextMetricsParams(this)
    val reference = WeakReference(this)

    // This scope is never cancelled. The callback is skipped only when the view has been
    // collected.
    CoroutineScope(Dispatchers.Default).launch {
        val metrics = PrecomputedTextCompat.create(text, params)

        withContext(Dispatchers.Main) {
            reference.get()?.run {
                TextViewCompat.setTextMetricsParams(this, metrics.params)
                TextViewCompat.setPrecomputedText(this, metrics)
                // The callback runs on the main thread after the text has been applied, so the
                // view already shows this candidate when it is measured.
                lineCount(this.lineCount)
            }
        }
    }
}
