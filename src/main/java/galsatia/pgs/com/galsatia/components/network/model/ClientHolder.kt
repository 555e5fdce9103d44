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
data class ClientHolder(
    @SerializedName("client")
    var client: ClientRequest?
)
