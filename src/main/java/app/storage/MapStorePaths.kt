/*
 * Builds string paths under one base directory for per-map folders, per-map POI folders, POI icon
 * files and offline map storage, and deletes a map's whole folder tree.
 */
package app.storage

import java.io.File

class MapStorePaths constructor(private val filesDirectoryPath: String) {

    /**
     * Example: base /files and map 7 give /files/7.
     */
    fun getMapDirectory(mapId: Long): String = "$filesDirectoryPath/$mapId"

    fun deleteMapDirectory(mapId: Long) {
        deleteRecursively(File(getMapDirectory(mapId)))
    }

    fun getPoiDirectory(mapId: Long): String = "$filesDirectoryPath/poi/$mapId"

    /**
     * Ends with a slash so icon names are appended directly, as in /files/poi_icon/3.png.
     */
    fun getPoiIconDirectory(): String = "$filesDirectoryPath/poi_icon/"

    fun getPoiIconPath(iconID: Int): String = "${getPoiIconDirectory()}$iconID.png"

    fun getPoiIconPathByName(iconName: String): String = "${getPoiIconDirectory()}$iconName.png"


    fun getOfflineMapDirectory(): String = "$filesDirectoryPath/offline_map/"


    /**
     * Returns only a file name, not joined with the offline map directory.
     */
    fun getOfflineMapDbName(mapId: Long) = "mapbox_offline_$mapId.db"
}
