package app.weather

import gb.SerializedName
import java.io.Serializable

data class DayForecast(
    @field:SerializedName("timestamp")
    val timestamp: Long = 0,

    @field:SerializedName("icon")
    val icon: String? = null,

    @field:SerializedName("tempkqa")
    val temp: Int = 0
) : Serializable
