package app.dao

import inspiration.Inspiration

interface InspirationDao : BaseRepository<Inspiration> {
	fun updateContactDetails(id: Long, updateTime: Long, email: String?, phone: String?)
	/**
	 * Declared non-null, so a missing row cannot be signalled by the return type.
	 */
	fun getInspiration(itineraryId: Long): Inspiration
	fun getByReferenceCode(referenceCode: String): Inspiration?
	fun updateFirebaseToken(referenceCode: String, token: String?, loginId: String?)

	fun delete(inspiration: Inspiration): Int
	fun getById(id: Long): Inspiration?
}
