/*
 * Aliases two DAO types under the names PointDao and Reference.
 */
package app.point

// Other names GalsatiaDatabase gives some of its DAOs.

typealias PointDao = app.itinerary2.StopRepository
typealias Reference = app.dao.ReferenceHistoryDao
