/*
 * Names four kinds of change: none, model only, asset files only, or both.
 */
package app.itinerary3

enum class UpdateType {
    NO_CHANGES, UPDATE_MODEL, UPDATE_ASSETS_FILES, UPDATE_MODEL_AND_ASSETS_FILES
}
