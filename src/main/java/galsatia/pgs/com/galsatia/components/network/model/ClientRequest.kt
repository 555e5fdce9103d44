package galsatia.pgs.com.galsatia.components.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//{
//client {
//    fullname: string,
//    friendlyName: string
//}
//}
@Keep
data class ClientRequest(
    @SerializedName("fullname")
    val fullName: String,
    @SerializedName("friendlyName")
    val friendlyName: String
)
