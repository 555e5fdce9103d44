/*
 * Lists search results, each row showing the item's name and description with the view model's
 * current search criteria highlighted. The title is limited to one line, and both texts are laid
 * out asynchronously by SearchTextHighlighter. Tapping a row passes its item to the view model's
 * selectItem.
 */
package app.directories.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.directory.DirectoryListViewModel
import app.ui.binding.SearchResultItemBinding
import directoryitem.DirectoryItem

class SearchResultAdapter(private val viewModel: DirectoryListViewModel) :
    RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {

    private val directories: MutableList<DirectoryItem> = mutableListOf()
    private var titleHighlights: MutableMap<Int, Any> = mutableMapOf()
    private var bodyHighlights: MutableMap<Int, Any> = mutableMapOf()

    fun clearAll() {
        titleHighlights.clear()
        bodyHighlights.clear()
        directories.clear()
        notifyDataSetChanged()
    }

    private lateinit var binding: SearchResultItemBinding

    fun setDirectories(directories: List<DirectoryItem>) {
        titleHighlights.clear()
        bodyHighlights.clear()
        this.directories.clear()
        this.directories.addAll(directories)
        notifyDataSetChanged()
    }

    inner class SearchResultViewHolder(val binding: SearchResultItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A new highlighter is made on every bind. When a recycled row is bound again,
         * getTextLineCount cancels the layout still pending for the same TextView, so only the
         * newest item's text is applied.
         */
        fun bind(position: Int) = with(binding) {
            val item = directories[position]

            val titleHighlighter = SearchTextHighlighter().apply {
                setTextView(directorySearchItemTitle)
                    .setCriteria(viewModel.criteria)
                    .setMaxLines(1).applyQuery(item.name)
            }

            // Flatten line breaks and collapse repeated spaces
            val description = item.description.replace('\n', ' ').replace('\r', ' ').run {
                var result = this
                // The loop is needed because one pass only partly shrinks a run: "a   b" with
                // three spaces becomes "a  b" after one pass and "a b" after the next.
                while (result.contains("  ")) {
                    result = result.replace("  ", " ")
                }
                result
            }

            val bodyHighlighter = SearchTextHighlighter().apply {
                // No line limit is set for the body, so it uses the highlighter's default of two
                // lines.
                setTextView(directorySearchItemBody).setCriteria(viewModel.criteria).applyQuery(description)
            }

            root.setOnClickListener {
                viewModel.selectItem(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        binding =
            SearchResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = directories.size
}
