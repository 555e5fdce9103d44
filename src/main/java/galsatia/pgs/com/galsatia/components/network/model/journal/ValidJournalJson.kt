/*
 * One note the server accepted, with the URLs it assigned and its timestamps. uuid is read as
 * java.util.UUID, so the JSON must carry a well-formed UUID string there.
 */
package galsatia.pgs.com.galsatia.components.network.model.journal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.UUID

@Keep
data class ValidJournalJson(
    @SerializedName("uuid")
    val uuid: UUID,
    @SerializedName("fileUrl")
    val fileUrl: String,
    @SerializedName("webpageUrl")
    val webpageUrl: String,
    @SerializedName("imageLastUpdated")
    val imageLastUpdated: Long?,
    @SerializedName("lastUpdated")
    val lastUpdated: Long?,
    @SerializedName("id")
    val id: Int
)
