/*
 * Identifies the uploading user; the JSON key fullname maps to username, and deviceId may be null.
 */
package galsatia.pgs.com.galsatia.components.network.model.journal

import com.google.gson.annotations.SerializedName

data class PostJournalUserJson(
    @SerializedName("deviceId")
    val deviceId: String?,
    @SerializedName("fullname")
    val username: String
)
