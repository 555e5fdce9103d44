/*
 * Top-level forecast response. Gson fills city from the city key and list with the DMWItem
 * entries. cod, message and cnt are read into private fields and not exposed.
 */
package galsatia.pgs.com.galsatia.components.network.model.weather

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class WeatherForecast(
    @SerializedName("cod")
    private var cod:Int?=null,

    @SerializedName("message")
    private var message:Float?=null,

    @SerializedName("city")
    val city:DMWCity,

    @SerializedName("cnt")
    private var cnt:Int?=null,

    @SerializedName("list")
    val list:ArrayList<DMWItem>
):Serializable
