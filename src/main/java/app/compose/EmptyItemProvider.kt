/*
 * Item provider that always reports zero items and no keys.
 */
package app.compose

object EmptyItemProvider : LazyItemProvider {

    override val itemCount = 0

    override val items: List<LazyKey> = emptyList()
}
