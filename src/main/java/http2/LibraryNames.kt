package http2

// The okhttp types that StreamHandler (a copy of okhttp's PushObserver) names, under its names.

/** okhttp's HTTP/2 error code (RST_STREAM / GOAWAY). */
typealias ErrorCode = okhttp3.internal.http2.ErrorCode
