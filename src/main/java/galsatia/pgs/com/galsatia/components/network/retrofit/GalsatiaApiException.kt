/*
 * Unchecked exception with a numeric status; its message is the status then the detail, e.g. "404
 * Not found".
 */
package galsatia.pgs.com.galsatia.components.network.retrofit

data class GalsatiaApiException(
        private val detailMessage: String,
        private val status: Int)
    : RuntimeException(status.toString() + " " + detailMessage) {
    fun getStatusCode(): Int = status;
    fun getStatus(): Int = status;
}
