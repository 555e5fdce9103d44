/*
 * Body for a journal upload, pairing the sending user with the list of notes.
 */
package galsatia.pgs.com.galsatia.components.network.model.journal

import com.google.gson.annotations.SerializedName

data class JournalRequestBody(
    @SerializedName("user") val user: PostJournalUserJson,
    @SerializedName("notes")val notes: List<PostJournalJson>
)
