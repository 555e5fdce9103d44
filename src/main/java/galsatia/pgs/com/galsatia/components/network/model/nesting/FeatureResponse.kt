/*
 * Holds one feature entry that Gson parses from the JSON keys named in @SerializedName. The
 * setters are private, so values come only from deserialization or from this class. equals,
 * hashCode and toString all cover the same five fields, so two parsed entries with identical
 * values compare equal and hash alike.
 */
package galsatia.pgs.com.galsatia.components.network.model.nesting

import com.google.gson.annotations.SerializedName

class FeatureResponse {

    @SerializedName("id")
    var backendId: Long = 0
        private set

    @SerializedName("iconId")
    var iconId: Long = 0
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("isFeatured")
    var isFeatured: Boolean = false
        private set

    @SerializedName("groupName")
    var groupName: String? = null
        private set

    override fun toString() = "FeatureResponse(backendId=$backendId, iconId=$iconId, name=$name, isFeatured=$isFeatured, groupName=$groupName)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FeatureResponse) return false

        if (backendId != other.backendId) return false
        if (iconId != other.iconId) return false
        if (name != other.name) return false
        if (isFeatured != other.isFeatured) return false
        if (groupName != other.groupName) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual 31 multiplier, and nulls add 0. For example,
        // backendId 1 with every other field at its default gives 1, 31, 961, 29791, then 923521.
        var result = backendId.hashCode()
        result = 31 * result + iconId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        // isFeatured adds 1 or 0 directly instead of using Boolean.hashCode.
        result = 31 * result + (if (isFeatured) 1 else 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        return result
    }
}
