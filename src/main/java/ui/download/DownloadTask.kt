/*
 * Holds one download's type and state, encoded mostly in a progress integer, and carries it
 * through Parcel, Java serialization and Gson. The Parcel constructor and writeToParcel must read
 * and write the same fields in the same order: type, progress, then three flag bytes. The error
 * field is transient and is not parcelled, so it is lost whenever the task is serialized or
 * parcelled.
 */
package ui.download

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Equality and hashCode use only type, so hash-based collections still find an equal task
 * after its progress or flags change.
 */
class DownloadTask(@SerializedName("type") val type: String) : Parcelable, Serializable {

    @Transient private var error: Throwable? = null

    @SerializedName("progress") private var progress = -1
    @SerializedName("mIsRunning") private var running: Boolean = false
    @SerializedName("waitingForFirstRun") private var waitingForFirstRun: Boolean = false
    @SerializedName("downloadCompletedAtLeastOnce") private var downloadCompletedAtLeastOnce: Boolean = false

    constructor(parcel: Parcel) : this(parcel.readString() ?: "unknown") {
        progress = parcel.readInt()
        running = parcel.readByte() != 0.toByte()
        waitingForFirstRun = parcel.readByte() != 0.toByte()
        downloadCompletedAtLeastOnce = parcel.readByte() != 0.toByte()
    }

    override fun equals(other: Any?): Boolean {
        // Anything that is not a DownloadTask compares unequal through the Object fallback.
        return (other as? DownloadTask)?.let { it.type == this.type } ?: super.equals(other)
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        // running is set true here only for 1..99. So 0 counts as in progress but not running, and
        // 100 or any negative code clears it. setRunning can later change the flag independently
        // of progress.
        running = progress in 1..99
    }

    override fun toString(): String =
        "DownloadTask{" +
                "type='" + type + '\''.toString() +
                ", progress=" + progress +
                ", mIsRunning=" + running +
                ", waitingForFirstRun=" + waitingForFirstRun +
                ", isDownloadCompletedAtLeastOnce=" + downloadCompletedAtLeastOnce +
                '}'.toString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(progress)
        parcel.writeByte(if (running) 1 else 0)
        parcel.writeByte(if (waitingForFirstRun) 1 else 0)
        parcel.writeByte(if (downloadCompletedAtLeastOnce) 1 else 0)
    }

    override fun describeContents(): Int = 0

    fun getError(): Throwable? = error
    fun getProgress(): Int = progress

    // Both -2 and -4 count as failed
    fun isFailed(): Boolean = progress == -2 || progress == -4
    fun isDownloadCompletedAtLeastOnce(): Boolean = downloadCompletedAtLeastOnce
    /**
     * -1 is also the initial value, so a task never given a progress is pending. -4 is both failed
     * and canceled, and values such as -3 or anything above 100 match none of these checks.
     */
    fun isPending(): Boolean = progress == -1
    fun isCanceled(): Boolean = progress == -4
    fun isCompleted(): Boolean = progress == 100
    fun isInProgress(): Boolean = progress in 0..99
    fun isRunning(): Boolean = running
    fun isWaitingForFirstRun(): Boolean = waitingForFirstRun

    fun setDownloadCompletedAtLeastOnce(downloadCompletedAtLeastOnce: Boolean) {
        this.downloadCompletedAtLeastOnce = downloadCompletedAtLeastOnce
    }

    fun setError(error: Throwable?) {
        this.error = error
    }

    fun setRunning(isRunning: Boolean) {
        running = isRunning
    }

    fun setWaitingForFirstRun(waitingForFirstRun: Boolean) {
        this.waitingForFirstRun = waitingForFirstRun
    }

    companion object {

        @JvmField val CREATOR  = object : Parcelable.Creator<DownloadTask> {
            override fun createFromParcel(parcel: Parcel): DownloadTask = DownloadTask(parcel)
            override fun newArray(size: Int): Array<DownloadTask?> = arrayOfNulls(size)
        }

        /**
         * Builds a task with default state: progress -1 and all flags false.
         */
        fun create(type: String): DownloadTask = DownloadTask(type)
    }
}
