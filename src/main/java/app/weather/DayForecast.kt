/*
 * Holds one forecast entry that Gson fills from the timestamp, icon and tempkqa keys, with
 * defaults for missing values.
 */
package app.weather

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DayForecast(
    @field:SerializedName("timestamp")
    val timestamp: Long = 0,

    @field:SerializedName("icon")
    val icon: String? = null,

    @field:SerializedName("tempkqa")
    val temp: Int = 0
) : Serializable
