/*
 * Gson model of a document with its ID, name, optional attachment, last-update time and optional
 * position. Equality, hashing and toString cover all five fields.
 */
package galsatia.pgs.com.galsatia.components.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DocumentResponse {
    @SerializedName("id")
    var id: Long = 0
        private set
    @SerializedName("name")
    lateinit var name: String
        private set
    /**
     * Compared with DetailsAttachmentJson's data-class equality, so the id, lastUpdate, fileUrl
     * and webpageUrl fields must all match.
     */
    @SerializedName("attachment")
    var attachment: DetailsAttachmentJson? = null
        private set
    @SerializedName("lastUpdate")
    var lastUpdate: Long = 0
        private set
    /**
     * Null when the JSON has no position.
     */
    @SerializedName("position")
    var position: Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentResponse) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (attachment != other.attachment) return false
        if (lastUpdate != other.lastUpdate) return false
        if (position != other.position) return false

        return true
    }

    /**
     * Combines the fields in equals order with the multiplier 31, and null attachment or position
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (attachment?.hashCode() ?: 0)
        result = 31 * result + lastUpdate.hashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DocumentResponse(id=$id, name=$name, attachment=$attachment, lastUpdate=$lastUpdate, position=$position)"
    }
}
