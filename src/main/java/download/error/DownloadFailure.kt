/*
 * Describes a failed download: its error kind, download type and optional detail.
 */
package download.error

class DownloadFailure(val errorType: ErrorType, val downloadType: String, val detail: String?) {
    enum class ErrorType {
        GENERAL, NETWORK
    }
}
