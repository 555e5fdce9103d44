/*
 * Holds a nested itinerary's identifiers, descriptions and book-now flag, which Gson parses from
 * the JSON keys named in @SerializedName. The setters are private, so values come only from
 * deserialization or from this class. equals compares all six properties one by one and hashCode
 * mixes the same six, so the two stay consistent for use in sets and as map keys.
 */
package galsatia.pgs.com.galsatia.components.network.model.nesting

import com.google.gson.annotations.SerializedName

class NestedItineraryResponse {

    /**
     * The JSON key is "galsatiaId", but the property is named for its role as the nested itinerary's
     * id.
     */
    @SerializedName("galsatiaId")
    var nestedItineraryId: Long = 0
        private set

    @SerializedName("operatorCode")
    var operatorCode: String? = null
        private set

    @SerializedName("referenceCode")
    var referenceCode: String? = null
        private set

    @SerializedName("shortDescription")
    var shortDescription: String? = null
        private set

    @SerializedName("longDescription")
    var longDescription: String? = null
        private set

    @SerializedName("displayBookNow")
    var displayBookNow: Boolean? = null
        private set

    override fun toString() = "NestedItineraryResponse(nestedItineraryId=$nestedItineraryId, operatorCode=$operatorCode, referenceCode=$referenceCode, shortDescription=$shortDescription, longDescription=$longDescription, displayBookNow=$displayBookNow)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NestedItineraryResponse) return false

        // Compares the primitive id first, then the nullable fields with ==, which counts two
        // nulls as equal.
        if (nestedItineraryId != other.nestedItineraryId) return false
        if (operatorCode != other.operatorCode) return false
        if (referenceCode != other.referenceCode) return false
        if (shortDescription != other.shortDescription) return false
        if (longDescription != other.longDescription) return false
        if (displayBookNow != other.displayBookNow) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the Long id's hash and multiplies by 31 before adding each later field. Null
        // strings and a null flag add 0, while a present flag adds Boolean.hashCode, which is 1231
        // for true and 1237 for false.
        var result = nestedItineraryId.hashCode()
        result = 31 * result + (operatorCode?.hashCode() ?: 0)
        result = 31 * result + (referenceCode?.hashCode() ?: 0)
        result = 31 * result + (shortDescription?.hashCode() ?: 0)
        result = 31 * result + (longDescription?.hashCode() ?: 0)
        result = 31 * result + (displayBookNow?.hashCode() ?: 0)
        return result
    }

}
