package app.directories.adapter

import android.widget.TextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import com.appex.smoothred.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Lays out the text off the main thread, then applies it and reports the resulting line count
fun TextView.getTextLineCount(text: String, lineCount: (Int) -> Unit) {
    // The params are read on the caller's thread, before switching to a background thread.
    val params = TextViewCompat.getTextMetricsParams(this)
    val reference = WeakReference(this)

    // A later call for the same view (a recycled row bound again) cancels this one, so only the
    // view's newest text is applied; the callback is also skipped when the view has been collected.
    (getTag(R.id.text_line_count_job) as? Job)?.cancel()
    setTag(R.id.text_line_count_job, CoroutineScope(Dispatchers.Default).launch {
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
    })
}
