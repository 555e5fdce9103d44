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

	// The names the app's repositories call.
	fun findById(id: Long): Inspiration? = getById(id)
	fun updateDetails(id: Long, updateTime: Long, email: String?, phone: String?) = updateContactDetails(id, updateTime, email, phone)

	/**
	 * Removes what the inspiration keeps as its map configuration: the stored inspiration row
	 * itself (no table of its own holds it).
	 */
	fun deleteByInspirationId(inspirationId: Long) {
		getById(inspirationId)?.let { delete(it) }
	}

	fun findByRefNumber(referenceCode: String): Inspiration? = getByReferenceCode(referenceCode)
	fun updatePushRegistration(referenceCode: String, token: String?, loginId: String?) = updateFirebaseToken(referenceCode, token, loginId)
}
