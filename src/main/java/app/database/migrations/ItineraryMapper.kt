/*
 * Keeps one process-wide ItineraryMapper whose ItineraryHelper is obtained from OpenHelperManager
 * only on first access to helper. getHelper builds the singleton from the application context, so
 * the static field holds no Activity, and later calls return that same instance whatever context
 * they are given.
 */
package app.database.migrations

import android.annotation.SuppressLint
import android.content.Context
import app.logging.Logger
import app.util.ThreadLogger
import com.j256.ormlite.android.apptools.OpenHelperManager
import galsatia.pgs.com.galsatia.helpers.ItineraryHelper

class ItineraryMapper private constructor(private val context: Context) {

    private var itineraryHelper: ItineraryHelper? = null

    val helper: ItineraryHelper
        get() {
            // The helper is fetched once and then cached, and the log records which thread made
            // that first fetch.
            if (itineraryHelper == null) {
                itineraryHelper = OpenHelperManager.getHelper(context, ItineraryHelper::class.java)
                Logger.d(ItineraryMapper::class.java, "initialized databaseHelper on mainThread=${ThreadLogger.isMainThread()}")
            }
            return itineraryHelper!!
        }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: ItineraryMapper? = null

        fun getInstance(): ItineraryMapper? {
            return instance
        }

        /**
         * Passing null clears the singleton, so the next getHelper call builds a fresh mapper with
         * a new helper.
         */
        fun setInstance(mapper: ItineraryMapper?) {
            instance = mapper
        }

        fun getHelper(context: Context): ItineraryMapper {
            if (getInstance() == null) {
                val manager = ItineraryMapper(context.applicationContext)
                setInstance(manager)
                Logger.d(ItineraryMapper.Companion::class.java, "Created DB instance on mainThread=${ThreadLogger.isMainThread()}")
            }
            return getInstance()!!
        }

    }
}
