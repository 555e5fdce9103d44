package app.storage

/** The file name part of this URL or path ([extractFileName]). */
fun String?.fileName(): String? = extractFileName(this)
