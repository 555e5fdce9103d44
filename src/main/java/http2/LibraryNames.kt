package http2

// The okhttp types that StreamHandler (a copy of okhttp's PushObserver) names, under its names.

/** okhttp's HTTP/2 error code (RST_STREAM / GOAWAY). */
typealias ErrorCode = okhttp3.internal.http2.ErrorCode

/** A header name/value pair of an HTTP/2 stream: okhttp's Header (the copy calls it Client). */
typealias Client = okhttp3.internal.http2.Header
