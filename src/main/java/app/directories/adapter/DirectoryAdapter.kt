/*
 * Shows a flat list of directory entries in a RecyclerView and hands a tapped entry to the view
 * model for loading. setDirectories copies the given entries into the adapter's own list and
 * redraws every row, and each row is then bound from that list by its position.
 */
package app.directories.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.directory.DirectoryViewModel
import app.ui.binding.DirectoryItemBinding
import directoryitem.DirectoryItem

class DirectoryAdapter(private val viewModel: DirectoryViewModel) :
    RecyclerView.Adapter<DirectoryAdapter.DirectoryViewHolder>() {

    private val directories: MutableList<DirectoryItem> = mutableListOf()

    private lateinit var binding: DirectoryItemBinding

    /**
     * The list is cleared before adding, so a call replaces the previous entries rather than
     * appending to them; an empty list leaves zero rows.
     */
    fun setDirectories(directories: List<DirectoryItem>) {
        this.directories.clear()
        this.directories.addAll(directories)
        notifyDataSetChanged()
    }

    inner class DirectoryViewHolder(private val binding: DirectoryItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DirectoryItem) = with(binding) {
            name.text = item.name
            // The arrow shows only for a non-list entry with children: isList=false with
            // hasChildren=true gives VISIBLE, and any other pair gives GONE.
            directoryItemHasChildrenArrow.visibility = if (item.isList || !item.hasChildren) View.GONE else View.VISIBLE

            itemView.setOnClickListener {
                viewModel.loadDirectory(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryViewHolder {
        binding = DirectoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DirectoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DirectoryViewHolder, position: Int) {
        holder.bind(directories[position])
    }

    override fun getItemCount() = directories.size
}
