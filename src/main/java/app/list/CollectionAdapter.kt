/*
 * Base adapter holding rows in a mutable list; replaceAll swaps the contents under one lock shared
 * by every subclass instance, then redraws all rows.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

abstract class CollectionAdapter<T, V : RecyclerView.ViewHolder?> : RecyclerView.Adapter<V>() {

    val items: MutableList<T> = ArrayList()

    fun replaceAll(collection: Collection<T>) {
        synchronized(LOCK) {
            items.clear()
            items.addAll(collection)
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size

    companion object {

        private val LOCK = Object()
    }
}
