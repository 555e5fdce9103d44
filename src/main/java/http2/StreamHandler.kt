/*
 * Defines callbacks for events on incoming HTTP/2 streams: data, reset, request headers and
 * response headers, each keyed by stream id. Default is one shared handler that accepts every
 * event and throws data away.
 */
package http2

import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * Processes incoming streams.
 */
interface StreamHandler {
    fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean
    fun onRstStream(streamId: Int, errorCode: ErrorCode)
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean

    companion object {
        val Default: StreamHandler = DefaultStreamHandler()

        class DefaultStreamHandler : StreamHandler {
            override fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean {
                // The payload is skipped rather than read, so the source moves past these length
                // bytes.
                source.skip(length.toLong())
                return true
            }

            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {

            }

            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean {
                return true
            }
        }
    }
}
