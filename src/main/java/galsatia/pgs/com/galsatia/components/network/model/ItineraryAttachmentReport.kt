/*
 * Gson response model summarizing an itinerary's attachments: a combined reference number, a
 * total, a last-updated string and two media reports read from the JSON keys public and private.
 * The hand-written equals, hashCode and toString cover all five properties like a data class.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

class ItineraryAttachmentReport(
    var combinedReferenceNumber: String,
    var total: Long,
    var lastUpdated: String,
    @SerializedName("public")
    var publicMedia: MediaReport,
    @SerializedName("private")
    var privateMedia: MediaReport
) {

    /**
     * Equal only when all five properties match; the two media reports are compared through
     * MediaReport's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItineraryAttachmentReport) return false

        if (combinedReferenceNumber != other.combinedReferenceNumber) return false
        if (total != other.total) return false
        if (lastUpdated != other.lastUpdated) return false
        if (publicMedia != other.publicMedia) return false
        if (privateMedia != other.privateMedia) return false

        return true
    }

    /**
     * Same 31-multiplier chain in equals' order; a Long hashes by XOR-ing its high and low 32
     * bits, so total 1 gives 1.
     */
    override fun hashCode(): Int {
        var result = combinedReferenceNumber.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + lastUpdated.hashCode()
        result = 31 * result + publicMedia.hashCode()
        result = 31 * result + privateMedia.hashCode()
        return result
    }

    /**
     * Prints the media reports under their JSON names public and private.
     */
    override fun toString(): String {
        return "ItineraryAttachmentReport(" +
                "combinedReferenceNumber=$combinedReferenceNumber, " +
                "total=$total, " +
                "lastUpdated=$lastUpdated, " +
                "public=$publicMedia, " +
                "private=$privateMedia" +
                ")"
    }
}
