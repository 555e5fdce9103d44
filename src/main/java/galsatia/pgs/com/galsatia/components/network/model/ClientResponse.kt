/*
 * Gson model of a client's full and friendly names, compared by value over both fields.
 */
package galsatia.pgs.com.galsatia.components.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//responseJson: {
//    client {
//        fullname: string,
//        friendlyName: string
//    }
//}
@Keep
class ClientResponse {

    /**
     * If the JSON omits "fullname", this stays uninitialized, and reading it throws, including
     * inside equals, hashCode and toString.
     */
    @SerializedName("fullname")
    lateinit var fullName: String
        private set
    @SerializedName("friendlyName")
    var friendlyName: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientResponse) return false

        if (fullName != other.fullName) return false
        if (friendlyName != other.friendlyName) return false

        return true
    }

    /**
     * Uses the same two fields as equals. A null friendlyName adds 0.
     */
    override fun hashCode(): Int {
        var result = fullName.hashCode()
        result = 31 * result + (friendlyName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClientResponse(fullName=$fullName, friendlyName=$friendlyName)"
    }
}
