/*
 * Stores map display options and per-itinerary selections in SharedPreferences. Most getters and
 * setters go through getPreference and editPreferences, which return RxJava Single and Completable
 * sources that read or write only when subscribed, while isNotificationsEnabled and
 * setNotificationsEnabled act at once. Per-itinerary values use a key prefix plus the itinerary
 * id, lists are stored as JSON arrays through Gson, and a location is stored as two Float keys
 * with -100 as the unset marker.
 */
package app.prefs

import android.content.SharedPreferences
import app.itinerary4.DistanceUnit
import com.google.gson.Gson
import com.mapbox.mapboxsdk.geometry.LatLng
import io.reactivex.Completable
import io.reactivex.Single
import util.Optional

class MapPreferences(
        private val preferences: SharedPreferences,
        private val gson: Gson) {

    /**
     * Keys ending in an underscore are prefixes: itinerary 42 stores its selected location under
     * SELECTED_LOCATION_ID_42.
     */
    companion object {
        private const val POI_DISTANCE_UNIT_KEY_ = "POI_DISTANCE_UNIT_KEY_"

        private const val NotificationsEnabledKey = "notifications_enabled"

        private const val MAPS_SATELLITE_OPTION_ENABLED_KEY = "MAPS_SATELLITE_OPTION_ENABLED_KEY"
        private const val MAPS_SHOW_LABELS_OPTION_ENABLED_KEY = "MAPS_SHOW_LABELS_OPTION_ENABLED_KEY"

        private const val key_selected_poi_ids_ = "key_selected_poi_ids_"
        private const val key_selected_track_ids_ = "key_selected_track_ids_"
        private const val SELECTED_LOCATION_ID_ = "SELECTED_LOCATION_ID_"

        private const val LOCATION_TO_SORT_BY_LATITUDE_KEY_ = "LOCATION_TO_SORT_BY_LATITUDE_KEY_"
        private const val LOCATION_TO_SORT_BY_LONGITUDE_KEY_ = "LOCATION_TO_SORT_BY_LONGITUDE_KEY_"
    }

    fun getSatelliteEnabled(): Single<Boolean> {
        // The satellite and labels options both read false until a setter has stored a value.
        return getPreference { it.getBoolean(MAPS_SATELLITE_OPTION_ENABLED_KEY, false) }
    }

    fun setSatelliteEnabled(enabled: Boolean): Completable {
        return editPreferences {
            putBoolean(MAPS_SATELLITE_OPTION_ENABLED_KEY, enabled)
        }
    }

    fun getLabelsEnabled(): Single<Boolean> {
        return getPreference { it.getBoolean(MAPS_SHOW_LABELS_OPTION_ENABLED_KEY, false) }
    }

    fun setLabelsEnabled(enabled: Boolean): Completable {
        return editPreferences {
            putBoolean(MAPS_SHOW_LABELS_OPTION_ENABLED_KEY, enabled)
        }
    }

    fun setDistanceUnit(itineraryId: Long, unit: DistanceUnit): Completable {
        return editPreferences { putString(POI_DISTANCE_UNIT_KEY_ + itineraryId, unit.name) }
    }

    /**
     * Reads the stored distance unit, falling back to kilometers; a stored value that
     * cannot be parsed is reported as an error.
     */
    fun observeDistanceUnit(itineraryId: Long): Single<DistanceUnit> = Single.create { emitter ->
        try {
            // The default is used only when the key is missing; a name that is not a DistanceUnit
            // constant makes valueOf throw, and the catch reports it through emitter.onError.
            val unitName = preferences.getString(POI_DISTANCE_UNIT_KEY_ + itineraryId,
                    DistanceUnit.KILOMETERS.name)
            // The elvis fallback covers a null from getString, whose Android signature allows one.
            val distanceUnit = unitName?.let { DistanceUnit.valueOf(it) } ?: DistanceUnit.KILOMETERS
            emitter.onSuccess(distanceUnit)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }


    /**
     * Whether notifications are enabled; defaults to true.
     */
    fun isNotificationsEnabled(): Boolean {
        return preferences.getBoolean(NotificationsEnabledKey, true)
    }

    fun getNotificationsEnabled(): Single<Boolean> {
        return getPreference { it.getBoolean(NotificationsEnabledKey, true) }
    }

    /**
     * Without JvmName the getter would compile to getNotificationsEnabled() returning Single, the
     * same JVM signature as the function above, so it is given another name.
     */
    val notificationsEnabled: Single<Boolean> @JvmName("notificationsEnabledSingle") get() = getNotificationsEnabled()

    fun setNotificationsEnabled(enabled: Boolean) {
        // Writes at the call through apply, unlike the Completable-based setters that wait for
        // subscription.
        preferences.edit().putBoolean(NotificationsEnabledKey, enabled).apply()
    }

    fun getPoiIconIds(itineraryId: Long): Single<Optional<List<Int>>> {
        return getPreference {
            val key = "$key_selected_poi_ids_$itineraryId"
            val json = preferences.getString(key, null)
            // A missing key and an empty string both yield an empty Optional, so Gson never parses
            // empty input.
            if (json.isNullOrEmpty()) {
                Optional(null)
            } else {
                // The stored JSON is a plain array, so "[3,7]" parses to an IntArray and becomes
                // the list [3, 7].
                val ids = gson.fromJson(json, IntArray::class.java)
                Optional(ArrayList(ids.toList()))
            }
        }
    }

    fun setPoiIconIds(itineraryId: Long, poiIconIds: List<Int>): Completable {
        return editPreferences {
            val key = "$key_selected_poi_ids_$itineraryId"
            // Converting to IntArray makes Gson write a bare JSON array, the form getPoiIconIds
            // parses back.
            putString(key, gson.toJson(poiIconIds.toIntArray()))
        }
    }

    fun getTrackIds(itineraryId: Long): Single<Optional<List<Long>>> {
        return getPreference {
            val json = preferences.getString("$key_selected_track_ids_$itineraryId", null)
            // Only a missing key gives an empty Optional; any stored string is parsed as a JSON
            // array of longs.
            Optional(json?.let { ArrayList(gson.fromJson(it, LongArray::class.java).toList()) })
        }
    }

    fun setTrackIds(itineraryId: Long, trackIds: List<Long>): Completable {
        return editPreferences {
            // Uses the same key prefix as getTrackIds, so both use the same key for an
            // itinerary id.
            putString("$key_selected_track_ids_$itineraryId", gson.toJson(trackIds.toLongArray()))
        }
    }

    fun getSelectedLocationId(itineraryId: Long): Single<Long> {
        // A missing selection is read as -1.
        return getPreference { it.getLong("$SELECTED_LOCATION_ID_$itineraryId", -1) }
    }

    fun setSelectedLocationId(itineraryId: Long, selectedLocationId: Long): Completable {
        return editPreferences {
            putLong("$SELECTED_LOCATION_ID_$itineraryId", selectedLocationId).apply()
        }
    }

    // -100 marks a location that has not been set
    fun getLocation(itineraryId: Long): Single<Optional<LatLng?>> {
        return getPreference {
            val lat = it.getFloat("$LOCATION_TO_SORT_BY_LATITUDE_KEY_$itineraryId", -100f)
            // Only the latitude is checked against the marker; once it is set, the longitude is
            // read with the same -100 default. Coordinates come back as Doubles widened from
            // stored Floats, so they keep only Float precision.
            Optional(if (lat == -100f) null else
                LatLng(
                        lat.toDouble(),
                        it.getFloat("$LOCATION_TO_SORT_BY_LONGITUDE_KEY_$itineraryId", -100f).toDouble()
                ))
        }
    }

    /**
     * An empty Optional writes -100 to both keys, which getLocation then reports as no location; a
     * present LatLng is narrowed to Float before storing.
     */
    fun setLocation(itineraryId: Long, latLng: Optional<LatLng?>): Completable {
        return editPreferences {
            putFloat("$LOCATION_TO_SORT_BY_LATITUDE_KEY_$itineraryId",
                    latLng.toNullable()?.latitude?.toFloat() ?: -100f).apply()
            putFloat("$LOCATION_TO_SORT_BY_LONGITUDE_KEY_$itineraryId",
                    latLng.toNullable()?.longitude?.toFloat() ?: -100f).apply()
        }
    }


    /**
     * All puts made by newValue share one editor, so they are applied together in a single apply.
     */
    fun editPreferences(newValue: SharedPreferences.Editor.() -> Unit): Completable {
        // The edits are committed with apply only when the returned Completable runs, not when this method
        // is called.
        return Completable.fromCallable { preferences.edit().apply(newValue).apply() }
    }

    /**
     * Unlike the AppPreferences version no Optional wrap is added, and RxJava 2 fromCallable
     * signals an error on a null result, so getValue must return a non-null value for the Single
     * to succeed.
     */
    fun <T> getPreference(getValue: (SharedPreferences) -> T): Single<T> {
        // Deferred: the preferences are read each time the returned Single runs, so a later value
        // reflects later writes.
        return Single.fromCallable { getValue(preferences) }
    }

}
