/*
 * Keeps a local history of reference codes and reports them to the push registrar and the server.
 * moveToLastRecent first reports the code to the registrar. It then gives the existing row a fresh
 * timestamp, or inserts a new row. lastReference defers reading the newest row until it is
 * subscribed. sendRemoveInfoToServer asks the API to delete the device for one code, using the
 * stored token.
 */
package galsatia.pgs.com.galsatia.components.services

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.db2.DbReferenceHistory
import okhttp3.ResponseBody
import io.reactivex.Single
import java.sql.SQLException
import app.logging.Logger
import app.network.GalsatiaApi
import app.push.FcmRegistrar
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase

@Keep
class ReferenceHistoryService(
private val galsatiaDatabase: GalsatiaDatabase,
private val sharedPreferences: SharedPreferences,
private val api: GalsatiaApi,
private val firebaseManager: FcmRegistrar) {

    fun moveToLastRecent(refCode: String, isInspiration: Boolean, parentRefCode: String? = null): Boolean {
        Logger.debug(ReferenceHistoryService::class.java, "Moving refcode to last: $refCode")
        var res: Int
        try {
            // With a parent, the saved string is "<parent> nested in <code>", e.g. "A1 nested in
            // B2".
            firebaseManager.saveReferenceCode(if (parentRefCode == null) refCode else "$parentRefCode nested in $refCode")
            var historyRecord = galsatiaDatabase.referenceHistoryDao().getByRefCode(refCode)
            if (historyRecord != null) {
                historyRecord.insertTime = System.currentTimeMillis()
                Logger.debug(ReferenceHistoryService::class.java, "Refcode found, updating")
                res = galsatiaDatabase.referenceHistoryDao().update(historyRecord)
            } else {
                Logger.debug(ReferenceHistoryService::class.java, "Refcode not found, adding as new")
                res = galsatiaDatabase.referenceHistoryDao().insert(DbReferenceHistory(refCode = refCode, insertTime = System.currentTimeMillis(), isInspiration = isInspiration)).toInt()
            }
        } catch (e: SQLException) {
            Logger.log(e)
            res = 0
        }
        // update returns affected rows and insert returns a row id, so any positive value counts
        // as success. A caught SQLException sets 0 and yields false; no other exception type is
        // caught here.
        return res > 0
    }

    fun sendRemoveInfoToServer(refCode: String): Single<ResponseBody> {
        // The token comes from preferences under the key TOKEN.
        return api.deleteDevice(sharedPreferences.getString("TOKEN", "")!!, refCode)
    }

    fun lastReference(): Single<DbReferenceHistory> {
        return Single.fromCallable {
            var record: DbReferenceHistory? = null
            try {
                record = galsatiaDatabase.referenceHistoryDao().getLatest()
            } catch (e: SQLException) {
                Logger.log(e)
            }
            // When no row exists or the query throws SQLException, a placeholder record with a
            // blank refCode and the current time is emitted instead, so the Single never emits
            // null.
            record ?: DbReferenceHistory(refCode = "", insertTime = System.currentTimeMillis(), isInspiration = false)
        }
    }

}
