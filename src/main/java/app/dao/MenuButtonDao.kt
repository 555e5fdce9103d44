/*
 * Keeps menu buttons on top of BaseRepository. A button is tied either to a daily, through
 * dailyId, or to an itinerary, through itineraryId. Network MenuButtonResponse objects are turned
 * into MenuButton rows: synchronously per daily through toMenuButtonForDaily, or through a
 * deferred RxJava Single for an itinerary. The replace methods run a clear or delete step before
 * inserting, and that order is what stops old and new buttons from coexisting. The Responses-named
 * methods and the second replaceMenuButtons only forward to these.
 */
package app.dao

import app.db2.MenuButton
import io.reactivex.Completable
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.network.model.MenuButtonResponse

interface MenuButtonDao : BaseRepository<MenuButton> {

    fun getMenuButtons(itineraryId: Long): List<MenuButton>

    /**
     * Inserts each response one after another without removing anything first. Calling it twice
     * for the same daily leaves both sets of rows.
     */
    fun insertMenuButtons(menu: List<MenuButtonResponse>, dailyId: Long) {
        menu.forEach {
            insert(it.toMenuButtonForDaily(dailyId))
        }
    }

    fun getMenuButton(itineraryId: Long, label: String): MenuButton?

    // Replaces the menu buttons of a daily
    fun addMenuButtons(menu: List<MenuButtonResponse>, dailyId: Long) {
        // Must run before the insert: insertMenuButtons only adds rows. The id passed is the
        // dailyId, although the parameter of clearMenuButtons is named itineraryId.
        clearMenuButtons(dailyId)
        insertMenuButtons(menu, dailyId)
    }

    fun getMenuButtonsSingle(itineraryId: Long): Single<List<MenuButton>>

    fun deleteMenuButtons(itineraryId: Long)

    fun clearMenuButtons(itineraryId: Long)

    fun replaceMenuButtons(
        itineraryId: Long,
        menuButtons: List<MenuButtonResponse>?
    ): Single<Unit?> {
        // Completable.fromCallable defers the delete until subscription, and andThen subscribes to
        // the insert Single only after the delete completes. Calling this method alone therefore
        // changes nothing, and a failing delete stops the insert. With a null list the old buttons
        // are still deleted and none are inserted.
        return Completable.fromCallable { deleteMenuButtons(itineraryId) }
            .andThen(insertMenuButtonsSingle(itineraryId, menuButtons))
    }

    fun insertMenuButtonsSingle(
        itineraryId: Long,
        menuButtons: List<MenuButtonResponse>?
    ): Single<Unit?> {
        return Single.fromCallable {
            // A null list skips the loop, and the Single still emits Unit. These rows get
            // itineraryId and no dailyId, unlike toMenuButtonForDaily.
            menuButtons?.forEach {
                insert(
                    MenuButton(
                        itineraryId = itineraryId,
                        label = it.label,
                        segue = it.segue,
                        iconId = it.iconId,
                        startAt = it.startAt,
                        endAt = it.endAt,
                        startAtRelativeTo = it.startAtRelativeTo,
                        endAtRelativeTo = it.endAtRelativeTo,
                        requirePersonalDetails = it.requirePersonalDetails
                    )
                )
            }
            // Gives the callable a non-null result, so the Single emits Unit instead of failing.
            Unit
        }
    }

    /**
     * Copies the response fields into a row tied to the given daily.
     */
    private fun MenuButtonResponse.toMenuButtonForDaily(dailyId: Long): MenuButton {
        return MenuButton(
            dailyId = dailyId,
            label = label,
            segue = segue,
            segueId = segueId,
            iconId = iconId,
            startAt = startAt,
            endAt = endAt,
            startAtRelativeTo = startAtRelativeTo,
            endAtRelativeTo = endAtRelativeTo,
            requirePersonalDetails = requirePersonalDetails
        )
    }

    fun findBySegue(itineraryId: Long, segue: String): MenuButton?

    fun findByDailyId(dailyId: Long): List<MenuButton>

    fun observeByItineraryId(itineraryId: Long): Single<List<MenuButton>>

    fun deleteByDailyId(dailyId: Long)

    fun deleteByItineraryId(itineraryId: Long)

    /**
     * The Responses-named defaults take their arguments in different orders: the synchronous ones
     * take the list first and the id second, and the Single ones take the id first.
     */
    fun insertResponses(responses: List<MenuButtonResponse>, id: Long) = insertMenuButtons(responses, id)

    fun replaceResponses(responses: List<MenuButtonResponse>, id: Long) = addMenuButtons(responses, id)

    fun insertResponsesSingle(id: Long, responses: List<MenuButtonResponse>): Single<Unit?> =
        insertMenuButtonsSingle(id, responses)

    fun replaceResponsesSingle(id: Long, responses: List<MenuButtonResponse>): Single<Unit?> =
        replaceMenuButtons(id, responses)

    /**
     * Overload of replaceMenuButtons with the list first. It works synchronously per daily through
     * addMenuButtons, while the overload with the id first returns a deferred Single per
     * itinerary.
     */
    fun replaceMenuButtons(menu: List<MenuButtonResponse>, dailyId: Long) = addMenuButtons(menu, dailyId)
}
