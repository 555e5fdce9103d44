/*
 * Runs as a foreground service that downloads a weather forecast for each location of one
 * itinerary, stores each forecast as JSON, and reports running state and progress through
 * DownloadTaskManager under the "weather" key. handleIntent reads the itinerary id and calls
 * refreshWeather unless a task for that itinerary is already marked running. refreshWeather stops
 * at the first failed location. Only a full success stamps the update date and, when the itinerary
 * is the one in ItineraryHolder, clears it from the holder and posts WeatherRefreshed. onDestroy
 * and onTaskRemoved clear the running flag for the last id received.
 */
package galsatia.pgs.com.galsatia.features.weather.service

import android.app.NotificationManager
import android.content.Intent
import base.BaseService
import com.google.gson.Gson
import di.android.AndroidInjection
import itinerary2.DownloadTaskManager
import app.db2.DbWeather
import app.weather.WeatherData
import java.sql.SQLException
import javax.inject.Inject
import app.logging.Logger
import app.network.WeatherApi
import app.notifications.NetworkManager
import org.greenrobot.eventbus.EventBus
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.components.network.retrofit.GalsatiaApiException

class WeatherService : BaseService() {
    override fun handleIntent(intent: Intent) {
        // The notification is shown before the id is checked, so it appears even for a bad intent;
        // onDestroy cancels it with the same id.
        startForeground(99200, systemNotificationHelper.createNotification())

        // Kept in a field so onDestroy and onTaskRemoved can clear the running flag; -1 means the
        // extra was missing.
        itineraryId = intent.getLongExtra("ITINERARY_ID", -1)
        if (itineraryId == -1L) {
            Logger.logException(Exception("Correct itinerary id was not found"))
            return
        }

        Logger.log(TAG, "WeatherService ItineraryId = $itineraryId")

        // With no task record the refresh always runs; an existing task that is still running is
        // skipped to avoid a second concurrent download.
        val normalTask = downloadTaskManager.getTask(itineraryId, "weather")
        normalTask?.let {
            if (!it.isRunning()) {
                refreshWeather(itineraryId)
            }
        } ?: run {
            refreshWeather(itineraryId)
        }

    }

    override fun onCreate() {
        // Must run before any @Inject field is read, or the lateinit access throws.
        AndroidInjection.injectService(this)
        Logger.log(TAG, "created")
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        setWeatherRunning(itineraryId,false)
        Logger.log(TAG, "WeatherService destroyed")
        notificationManager.cancel(99200)
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        setWeatherRunning(itineraryId,false)
        Logger.log(TAG, "WeatherService onTaskRemoved")
    }

    fun refreshWeather(itineraryId: Long) {

        setWeatherRunning(itineraryId,true)
        setWeatherProgress(itineraryId,0)

        val itinerary = galsatiaDatabase.itineraryDao().getItinerary(itineraryId)
        if (itinerary != null) {
            var weatherFailed = false
            val locations = galsatiaDatabase.locationDao().getLocations(itineraryId)
            val size = locations.size
            // With no locations, progress becomes -1 and the method returns before any date stamp
            // or event.
            if(size == 0) {
                setWeatherProgress(itineraryId,-1)
                setWeatherRunning(itineraryId,false)
                return
            }
            // Integer division: 3 locations give portion 33, so progress reports 33, 66, 99. Over
            // 100 locations give 0, so progress stays 0 until the final 100.
            val portion = 100 / size
            var complete = 0

            for (location in locations) {
                try {
                    // Spaces requests half a second apart; an interruption is only printed and the
                    // loop continues.
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                try {
                    // execute() is synchronous, so the request runs on the calling thread. A
                    // failed response or an empty body throws, which the catch below turns into a
                    // failure.
                    val weatherForecast = api.getWeatherForecast(location.latitude, location.longitude).execute().let { response ->
                        if (response.isSuccessful && response.body() != null) {
                            response.body()!!
                        } else {
                            throw GalsatiaApiException(response.message(), response.code())
                        }
                    }

                    val weatherData = WeatherData()
                    weatherData.updateFromApi(weatherForecast)
                    val dbWeather = DbWeather(location.id, itinerary.id, gsonWithNulls.toJson(weatherData))
                    // Upserts one row per location id, so a repeated refresh replaces older data
                    // instead of duplicating it.
                    if(galsatiaDatabase.weatherDao().getByLocationId(location.id) == null) {
                        galsatiaDatabase.weatherDao().insert(dbWeather)
                    } else {
                        galsatiaDatabase.weatherDao().update(dbWeather)
                    }

                    complete += portion
                    // Keeps partial reports below 100, so only the final step reports completion.
                    if (complete < 100) {
                        setWeatherProgress(itineraryId,complete)
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "Failed to load weather for $location")
                    Logger.logException(e)
                    weatherFailed = true
                    // Remaining locations are not fetched after the first failure.
                    break
                }
            }
            // When the stored rows do not cover every location, progress stays at its last partial
            // value, and neither a date nor an event is produced.
            if (weatherFailed) {
                // treated as complete when every location already has stored weather
                if (galsatiaDatabase.weatherDao().countByItineraryId(itineraryId) >= size) {
                    setWeatherProgress(itineraryId,100)
                }
            } else {
                val date = System.currentTimeMillis()
                try {
                    // Only SQLException is caught here; any other exception escapes before
                    // progress and the running flag are reset.
                    galsatiaDatabase.itineraryDao().updateWeatherUpdateDate(itineraryId,date)
                } catch (e: SQLException) {
                    Logger.error(TAG, "updating date error")
                    Logger.logException(e)
                }

                setWeatherProgress(itineraryId,100)
                publishRefreshed(itineraryId)
                Logger.log(TAG, "Refreshed $date and reset holder")
            }
        } else {
            Logger.logException(Exception("Itinerary does not exist"))
        }

        // Reached on success, on failure, and when the itinerary is missing; the empty-location
        // path clears the flag itself.
        setWeatherRunning(itineraryId,false)
    }


    /**
     * Sends an event about weather being refreshed and removes it from the holder
     */
    fun publishRefreshed(itineraryId: Long) {
        // The event is posted only for the itinerary held by ItineraryHolder, and only after it
        // has been removed from the holder.
        if(itineraryHolder.getItineraryId() == itineraryId) {
            itineraryHolder.removeItinerary(itineraryId)
            eventBus.post(WeatherRefreshed())
        } else {
            Logger.log(TAG, "weather refreshed for itinerary that is not currently selected")
        }
    }

    /**
     * Carries no itinerary id, so subscribers only learn that the held itinerary was refreshed.
     */
    class WeatherRefreshed

    fun setWeatherRunning(itineraryId: Long, running: Boolean) {
        downloadTaskManager.setRunning(itineraryId,"weather", running)
        Logger.log(TAG, "[$itineraryId] weather running=$running")
    }

    fun setWeatherProgress(itineraryId: Long, progress:Int) {
        downloadTaskManager.setProgress(itineraryId, "weather",progress)
    }

    @Inject lateinit var notificationManager: NotificationManager
    @Inject lateinit var systemNotificationHelper: NetworkManager
    @Inject lateinit var downloadTaskManager: DownloadTaskManager
    @Inject lateinit var api: WeatherApi
    @Inject lateinit var itineraryHolder: ItineraryHolder
    @Inject lateinit var galsatiaDatabase:GalsatiaDatabase
    @Inject lateinit var gsonWithNulls: Gson
    val eventBus: EventBus = EventBus.getDefault()
    /**
     * Starts at 0 and is overwritten by each intent, so teardown clears the flag only for the most
     * recent itinerary.
     */
    var itineraryId: Long = 0
    companion object {
        val TAG: String = WeatherService::class.java.simpleName
    }
}
