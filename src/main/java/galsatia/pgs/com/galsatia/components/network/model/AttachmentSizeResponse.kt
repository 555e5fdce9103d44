/*
 * Adds up the total of every attachment report in this list and checks the sum against a byte
 * limit, which is larger for a single stay.
 */
package galsatia.pgs.com.galsatia.components.network.model

private const val GENERAL_LIMIT = 1024 * 1024 * 100 //100mb
private const val SINGLE_STAY_LIMIT = 1024 * 1024 * 500 //500mb

class AttachmentSizeResponse : ArrayList<ItineraryAttachmentReport>() {

    fun totalSize(): Long {
        var size = 0L
        for (i in this) {
            size += i.total
        }
        return size
    }

    fun exceedsLimit(singleStay: Boolean): Boolean {
        // The check is strict, so a sum exactly at the limit passes.
        return totalSize() > (if (singleStay) SINGLE_STAY_LIMIT else GENERAL_LIMIT)
    }
}
