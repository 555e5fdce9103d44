/*
 * Shows a list of Day rows in a RecyclerView and forwards taps to DaysViewModel. submitDays
 * replaces the whole list and the hide-numbers flag, then redraws every row. Each bind loads or
 * clears the image with Glide, sets the label, shows the number text unless numbers are hidden,
 * and attaches a click handler. That handler calls showDayDetails with the day and the current
 * flag.
 */
package app.days

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DayItemBinding
import com.appex.smoothred.R
import com.bumptech.glide.Glide

class DaysAdapter(private val viewModel: DaysViewModel) : RecyclerView.Adapter<DaysAdapter.DayViewHolder>() {
    private val days = mutableListOf<Day>()
    private var hideDayNumbers = false

    fun submitDays(days: List<Day>, hideDayNumbers: Boolean) {
        // The flag is stored before the redraw, so every rebound row reads the new value.
        this.hideDayNumbers = hideDayNumbers
        this.days.clear()
        this.days.addAll(days)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val binding = DayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.bind(days[position])
    }

    override fun getItemCount(): Int {
        return days!!.size
    }

    inner class DayViewHolder(private val binding: DayItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(day: Day) {
            // Day image
            if (day.imagePath != null) {
                // Glide loads an image only when an image path exists.
                Glide.with(itemView)
                        .load(day.imagePath)
                        .into(binding.dayImage)
            } else {
                // Holders are recycled, so clearing cancels any pending load for an earlier day
                // that would otherwise land in this row.
                Glide.with(itemView).clear(binding.dayImage)
                binding.dayImage.setImageDrawable(null)
            }
            // Day label
            binding.dayTitle.text = day.label

            // Day number
            if (!hideDayNumbers) {
                val dayNumber = binding.dayNumber
                day.numberText?.let { dayNumber.text = dayNumber.resources.getString(R.string.day_format, it) }
                // With numberText 3, the text is formatted through R.string.day_format and the
                // view is shown. With null, the view is set to GONE and takes no layout space.
                dayNumber.visibility = if (day.numberText != null) View.VISIBLE else View.GONE
            }

            // Set up the listener
            itemView.setOnClickListener { view: View? -> onDayClicked(day, view) }
        }

        private fun onDayClicked(day: Day, v: View?) {
            // The adapter's current hideDayNumbers is sent along, so the details screen gets the
            // same setting as the list.
            viewModel!!.showDayDetails(day, hideDayNumbers)
        }
    }
}
