/*
 * Wraps the list of notes under the notes key, empty when none is given.
 */
package galsatia.pgs.com.galsatia.components.network.model.journal

import com.google.gson.annotations.SerializedName

data class JournalsResponse(
    @SerializedName("notes")
    val notes: List<JournalResponse> = emptyList()
)
