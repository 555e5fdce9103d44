package galsatia.pgs.com.galsatia.components.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//{
//attachment: {
//    "id": integer,
//    "fileUrl": string,
//    "webpageUrl": string
//    "lastUpdate": timestamp changed when the image changed, may be used for caching
//    "size": optional attachment size in bytes
//}
//}
@Keep
data class DetailsAttachmentJson(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("lastUpdate")
    val lastUpdate: Long? = null,
    @SerializedName("fileUrl")
    val fileUrl: String? = null,
    @SerializedName("webpageUrl")
    val webpageUrl: String? = null
)
