/*
 * Upload form of one journal note, built from the app's Journal entity. The companion offers both
 * an extension call and a plain static-style call for the conversion.
 */
package galsatia.pgs.com.galsatia.components.network.model.journal

import androidx.annotation.Keep
import app.db2.Journal
import com.google.gson.annotations.SerializedName

@Keep
data class PostJournalJson(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("file")
    var file: ByteArray?,
    @SerializedName("day")
    val day: Int,
    @SerializedName("content")
    val content: String?,
    @SerializedName("imageLastUpdated")
    val imageLastUpdated: Long?,
    @SerializedName("lastUpdated")
    val lastUpdated: Long,
    @SerializedName("addedAt")
    val addedAt: Long
) {
    companion object {
        /**
         * Copies every field of the Journal except the image. It sets file to null, and because
         * file is a var the bytes can be attached afterwards.
         */
        fun Journal.fromEntity(): PostJournalJson {
            return PostJournalJson(
                uuid = uuid,
                file = null,
                day = day,
                content = content,
                imageLastUpdated = imageLastUpdated,
                lastUpdated = lastUpdated,
                addedAt = addedAt
            )
        }

        /** The same, called with the journal as argument. */
        @JvmName("fromJournal")
        fun fromEntity(journal: Journal): PostJournalJson = journal.fromEntity()

    }
}
