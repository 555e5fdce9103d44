/*
 * Operator kinds, where toOperatorData picks STAY only when a default reference code exists.
 */
package app.booking2

enum class OperatorType {
    TOUR_ONLY, STAY
}
