/*
 * Shows a RecyclerView list with one header row followed by one row per ItineraryActivity, and
 * updateItems replaces that list along with a start and end index. Row 0 is always the header, so
 * each item sits one position below its index in items. The header shows the first item's date and
 * hides its left or right arrow based on the two indexes. Arrow taps and row clicks hand work back
 * to the ItineraryViewModel.
 */
package feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.itinerary.ItineraryViewModel
import app.ui.binding.ActivitiesListHeaderBinding
import app.ui.binding.ActivityListItemBinding
import com.bumptech.glide.Glide
import directoryitem.ItineraryActivity
import app.content.sync.DateFormatter
import java.io.File

class TimelineAdapter(
    private val viewModel: ItineraryViewModel
) : RecyclerView.Adapter<TimelineAdapter.ItemViewHolder>() {

    /**
     * Each holder keeps its own binding, so these fields hold only the most recently inflated
     * header and item bindings.
     */
    lateinit var headerBinding: ActivitiesListHeaderBinding
    lateinit var itemBinding: ActivityListItemBinding

    private val items = mutableListOf<ItineraryActivity>()
    /**
     * Until updateItems runs, both indexes are -1, so neither arrow test matches and both arrows
     * show.
     */
    private var startIndex : Int = -1
    private var endIndex : Int = -1

    companion object {
        const val HEADER = 1001
        const val ITEM = 1002
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEADER else ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return if (viewType == HEADER) {
            headerBinding = ActivitiesListHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ItemViewHolder(headerBinding)
        } else {
            itemBinding = ActivityListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ItemViewHolder(itemBinding)
        }
    }

    fun updateItems(items: List<ItineraryActivity>, startIndex: Int, endIndex: Int) {
        this.startIndex = startIndex
        this.endIndex = endIndex
        this.items.clear()
        this.items.addAll(items)
        // Rebinding everything also refreshes the header, whose arrows depend on the new indexes.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (position == 0) {
            holder.bindHeader(position)
        } else {
            // Minus one skips the header row, so position 3 shows items[2].
            holder.bind(items[position - 1])
        }
    }

    /**
     * The extra row is the header, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = items.size + 1

    inner class ItemViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ItineraryActivity) {
            // The cast throws if it fails, but bind is reached only for non-zero positions, whose
            // ITEM holders carry this binding; it also smart-casts binding for the lines below.
            binding as ActivityListItemBinding
            binding.title.text = item.title
            binding.description.text = item.description
            // Without an image the view is cleared, so a recycled row does not keep an earlier
            // picture.
            if (item.hasImage) {
                Glide.with(binding.backgroundImage.context).load(File(item.imagePath))
                    .centerCrop().into(binding.backgroundImage)
            } else {
                Glide.with(binding.backgroundImage.context).clear(binding.backgroundImage)
            }

            binding.root.setOnClickListener {
                viewModel.loadDailyActivity(item)
            }
        }

        fun bindHeader(position: Int) {
            binding as ActivitiesListHeaderBinding
            // The header shows the date of the first item, if there is one
            (items.getOrNull(position)?.date)?.let {
                binding.day.text = it.dayOfWeek()?.getAsText()
                binding.date.text = DateFormatter.formatUserDate(it)
            }

            // With startIndex 0 and endIndex 3 the left arrow hides and the right shows; with
            // startIndex 2 it is the reverse; with endIndex 1 both hide.
            if (startIndex == 0) {
                binding.leftArrow.visibility = View.INVISIBLE
            } else {
                binding.leftArrow.visibility = View.VISIBLE
            }

            if (startIndex == endIndex - 1) {
                binding.rightArrow.visibility = View.INVISIBLE
            } else {
                binding.rightArrow.visibility = View.VISIBLE
            }

            // A middle page shows both arrows.
            if (startIndex > 0 && startIndex < endIndex - 1) {
                binding.leftArrow.visibility = View.VISIBLE
                binding.rightArrow.visibility = View.VISIBLE
            }

            // These listeners are set on every bind and replace any earlier ones on the same view.
            binding.leftArrow.setOnClickListener {
                viewModel.selectFirstTab()
            }

            binding.rightArrow.setOnClickListener {
                viewModel.selectSecondTab()
            }

        }
    }
}
