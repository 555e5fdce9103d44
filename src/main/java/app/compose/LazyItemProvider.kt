/*
 * Supplies an item count and the list of LazyKey items.
 */
package app.compose

interface LazyItemProvider {

    val itemCount: Int

    val items: List<LazyKey>
}
