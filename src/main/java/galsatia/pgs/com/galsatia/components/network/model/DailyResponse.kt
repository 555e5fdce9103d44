package galsatia.pgs.com.galsatia.components.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//    {
//        0 id: 2617,
//                1 day: 0,
//                  2 lastUpdate: 1409042187000,
//                  3 dailyPhoto: "service/download/photo/DailyPhoto/2617/",
//                  4 shortInformation: "Welcome on board! \\n\\nWe are looking forward to welcome you.",
//                  5 headline: "Lets have a fluttering vacation!",
//                  6 location: null,
//                  7 documents: [ ],
//        8 menu: [ ]
//  }
@Keep
class DailyResponse() {
    /**
     * The setters are private, so values come from Gson's reflective deserialization only; fields
     * missing from the JSON keep these defaults.
     */
    @SerializedName("id")
    var id: Long = 0
        private set
    @SerializedName("day")
    var day: Int = 0
        private set
    @SerializedName("lastUpdate")
    var lastUpdate: Long = 0
        private set
    @SerializedName("dailyPhoto")
    var dailyPhoto: String? = null
        private set
    @SerializedName("shortInformation")
    var shortInformation: String? = null
        private set
    @SerializedName("headline")
    var headline: String? = null
        private set
    @SerializedName("location")
    var locationResponse: LocationResponse? = null
        private set
    /**
     * Since these are vals with initializers, Gson sets them by reflection; a JSON null here
     * leaves the field null despite the non-null type.
     */
    @SerializedName("documents")
    val documents = emptyList<DocumentResponse>()

    @SerializedName("menu")
    val menu = emptyList<MenuButtonResponse>()

    /** The daily's location (locationResponse). */
    val location: LocationResponse? get() = locationResponse
}
