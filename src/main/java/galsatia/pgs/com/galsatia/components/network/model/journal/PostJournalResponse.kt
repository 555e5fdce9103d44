/*
 * Server reply to a journal upload, split into strings under invalid_notes and accepted notes
 * under valid_notes.
 */
package galsatia.pgs.com.galsatia.components.network.model.journal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostJournalResponse(

    @SerializedName("invalid_notes")
    val invalidNotes: List<String>,
    @SerializedName("valid_notes")
    val validNotes: List<ValidJournalJson>
)
