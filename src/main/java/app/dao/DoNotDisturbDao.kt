package app.dao

import app.db2.DbDoNotDisturb
import io.reactivex.Maybe

interface DoNotDisturbDao {

    fun getDoNotDisturb(itineraryId: Long): Maybe<DbDoNotDisturb>

    fun deleteDoNotDisturb(itineraryId: Long)

    /**
     * The timestamp is stored as given, with no check on its unit or range.
     */
    fun updateTime(itineraryId: Long, timestamp: Long)

    fun insertDoNotDisturb(doNotDisturb: DbDoNotDisturb) : Long
}
