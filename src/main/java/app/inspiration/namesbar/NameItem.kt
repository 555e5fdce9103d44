/*
 * Holds a label and whether it is the current entry or another one.
 */
package app.inspiration.namesbar

class NameItem(val name: String?, var state: Int) {

    companion object {
        const val CURRENT: Int = 0
        const val OTHER: Int = 1
    }
}
