/*
 * Search filters; each is optional and defaults to null.
 */
package app.trip

class TripSearch(
    val keyword: String? = null,
    val category: String? = null,
    val fromTime: Long? = null,
    val toTime: Long? = null
)
