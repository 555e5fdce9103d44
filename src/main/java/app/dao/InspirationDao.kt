package app.dao

import inspiration.Inspiration

interface InspirationDao : BaseRepository<Inspiration> {
	fun saveInspiration(itineraryId: Long, dayNo: Long, backendId: String, url: String)
	/**
	 * Declared non-null, so a missing row cannot be signalled by the return type.
	 */
	fun getInspiration(itineraryId: Long): Inspiration
	fun getInspirationByUrl(url: String): Inspiration
	fun updateInspiration(backendId: String, title: String, url: String)
}
