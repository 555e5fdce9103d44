/*
 * Shows an itinerary item as one description header, followed by one row per child when the item
 * is a DirectoryItem. Position 0 always uses view type 0 and a text binding, and every other
 * position uses type 1 and a directory-row binding. The holder's two bind methods each cast to the
 * binding that matches their type. setData swaps the item and redraws, and a tapped child row is
 * passed to the view model's selectItem.
 */
package app.directories.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.directory.ItineraryDetailViewModel
import app.ui.binding.DirectoryHeaderTextBinding
import app.ui.binding.DirectoryItemBinding
import app.ui.ext.setLinkifiedText
import directoryitem.DirectoryItem
import directoryitem.ItineraryItem

class DirectoryHeaderAdapter(val vm: ItineraryDetailViewModel) :
    RecyclerView.Adapter<DirectoryHeaderAdapter.HeaderViewHolder>() {

    private var data: ItineraryItem? = null

    private lateinit var textBinding: DirectoryHeaderTextBinding

    private lateinit var listBinding: DirectoryItemBinding

    inner class HeaderViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Does nothing while no item has been set; the cast holds because only position 0, created
         * as type 0, calls this.
         */
        fun bindHeader(item: ItineraryItem?) {
            if (item != null)
                with(binding as DirectoryHeaderTextBinding) {
                    if (item.description.isEmpty())
                        // An empty description hides the view, and a non-empty one shows it again.
                        // A reused holder becomes visible once the description is filled in.
                        directoryItemTextDescription.visibility = View.GONE
                    else {
                        directoryItemTextDescription.visibility = View.VISIBLE
                        directoryItemTextDescription.setLinkifiedText(item.description)
                    }
                }
        }

        fun bindItem(directory: DirectoryItem?) {
            if (directory != null)
                with(binding as DirectoryItemBinding) {
                    name.text = directory.name
                    // Same rule as the plain directory list: the arrow shows only for a non-list
                    // child that has children of its own.
                    directoryItemHasChildrenArrow.visibility =
                        if (directory.isList || !directory.hasChildren) View.GONE else View.VISIBLE

                    root.setOnClickListener {
                        vm.selectItem(directory)
                    }
                }
        }
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        if (position == 0) holder.bindHeader(data) else {
            data.let { item ->
                if (item is DirectoryItem)
                    // Child rows start at position 1, so position 1 shows children[0]. A
                    // non-directory item never gets here, because getItemCount gives it only the
                    // header row.
                    holder.bindItem(item.children[position - 1])
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == 0) with(
        DirectoryHeaderTextBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) {
        textBinding = this
        HeaderViewHolder(this)
    } else DirectoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
        listBinding = this
        HeaderViewHolder(this)
    }

    fun setData(data: ItineraryItem) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A DirectoryItem with 3 children gives 4 rows; any other item, or no item at all, gives
        // only the header.
        return when (data) {
            is DirectoryItem -> (data as DirectoryItem).children.size + 1
            else -> 1
        }
    }

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1
}
