/*
 * Shows a list of name labels in a RecyclerView, with the current item drawn from one layout and
 * the rest from another. Each item's state is also its view type, so selectItem and setItems
 * change how a row looks by rewriting states and then calling notifyDataSetChanged. Binding pads
 * the first and last labels against the given container width. Every tap on a row is published as
 * its position through itemClicks.
 */
package app.inspiration.namesbar

import android.content.Context
import android.graphics.Rect
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.appex.smoothred.R
import app.logging.Logger
import io.reactivex.subjects.PublishSubject

class NamesBarAdapter(var items: List<NameItem>?, private val containerWidth: Int, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Position of the current item; selectItem writes it, and so does binding a current-type row.
     */
    var selectedIndex: Int = 0
    /**
     * Position that was current before the last change made by selectItem.
     */
    var previousIndex: Int = 0

    /**
     * Emits the bound position of a row each time that row is tapped.
     */
    val itemClicks: PublishSubject<Int> = PublishSubject.create()

    // Centres the first and last labels inside the bar by padding their outer side.
    fun applyPadding(position: Int, view: TextView) {
        val bounds = Rect()
        val paint: TextPaint = view.paint
        val s = view.text.toString()
        paint.getTextBounds(s, 0, s.length, bounds)
        val width = paint.measureText(s).toInt()
        val padding1 = context.resources.getDimension(R.dimen.namebar_item_padding).toInt()
        val padding2 = context.resources.getDimension(R.dimen.namebar_item_padding).toInt()
        when (position) {
            0 -> {
                // Example: a 1000 px container and 200 px of text give 400 px on the left, so with
                // the list at its start the text sits in the middle of the bar.
                view.setPadding((containerWidth - width) / 2, 0, padding2, 0)
            }

            // Checked after 0, so a one-item list gets only the left-side centring padding.
            itemCount - 1 -> {
                view.setPadding(padding1, 0, (containerWidth - width) / 2, 0)
            }

            else -> {
                view.setPadding(padding1, 0, padding2, 0)
            }
        }
    }

    fun selectItem(index: Int) {
        // Selecting the index that is already current does nothing and sends no change
        // notification.
        if (index != selectedIndex) {
            Logger.d(this.javaClass, "Changing current active item to:$index")
            previousIndex = selectedIndex
            selectedIndex = index
            // Both states change before the refresh, so getItemViewType reports the swapped types
            // and the two rows are rebuilt with each other's layouts.
            items!![selectedIndex].state = NameItem.CURRENT
            items!![previousIndex].state = NameItem.OTHER

            notifyDataSetChanged()
        }
    }

    /**
     * A distinct JVM name keeps this from clashing with the setter generated for the items
     * property, which has the same erased signature.
     */
    @JvmName("replaceItems")
    fun setItems(newItems: List<NameItem>) {
        // Keeps the selected position across the swap; newItems must have more than selectedIndex
        // entries or this throws.
        newItems[selectedIndex].state = NameItem.CURRENT
        items = newItems
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adapterPosition = holder.bindingAdapterPosition
        val item = items!![adapterPosition]
        val text = item.name
        var textView: TextView? = null
        when (holder.itemViewType) {
            NameItem.CURRENT -> {
                // Binding a current-type row makes its position the selected one, so selectedIndex
                // follows whichever item carries the CURRENT state.
                selectedIndex = adapterPosition
                textView = (holder as CurrentViewHolder).textView
            }

            NameItem.OTHER -> textView = (holder as OtherViewHolder).textView
        }
        textView!!.text = text
        applyPadding(position, textView)
        // The listener captures the position at bind time; each rebind installs a fresh one.
        holder.itemView.setOnClickListener { itemClicks.onNext(adapterPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NameItem.CURRENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_inspirations_namesbar_item_current, parent, false)
                CurrentViewHolder(view)
            }

            NameItem.OTHER -> {
                val view2 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_inspirations_namesbar_item_other, parent, false)
                OtherViewHolder(view2)
            }

            else -> {
                val view3 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_inspirations_namesbar_item_other, parent, false)
                OtherViewHolder(view3)
            }
        }
    }

    inner class CurrentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both holders need the inflated layout's root to be a TextView, otherwise the cast
         * throws.
         */
        val textView: TextView = itemView as TextView
    }

    inner class OtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView as TextView
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // The item's state is returned directly as the view type, matching the cases in
        // onCreateViewHolder.
        return items!![position].state
    }
}
