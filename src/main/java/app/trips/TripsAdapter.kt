/*
 * Shows trips as RecyclerView rows and passes each row's button clicks to TripsViewModel.
 * TripViewHolder binds a TripModel into a view-binding row and styles the current trip differently
 * from the others. A delete click only selects the trip in the view model, and an open click asks
 * the view model to switch itinerary. removeTrip takes a trip out of the adapter's list by id.
 */
package app.trips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.list.CollectionAdapter
import app.ui.binding.ItemTripsListItineraryElementBinding
import app.logging.Logger
import com.appex.smoothred.R

internal class TripsAdapter(private val viewModel: TripsViewModel) : CollectionAdapter<TripModel, TripsAdapter.TripViewHolder>() {
    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
        val binding = ItemTripsListItineraryElementBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)

        return TripViewHolder(binding)
    }

    /**
     * Scans for the first item with this id, removes it and stops, so stale indices are never read
     * after the list shrinks. An unknown id leaves the list unchanged. notifyItemRemoved(i)
     * updates only that row rather than rebinding the whole list.
     */
    fun removeTrip(id: Long) {
        Logger.log(TAG, "Want to remove trip from adapter id: $id")
        val size = items.size
        for (i in 0 until size) {
            if (items[i].id == id) {
                Logger.log(TAG, "Item found, removing")
                items.removeAt(i)
                this.notifyItemRemoved(i)
                break
            }
        }
    }

    internal inner class TripViewHolder(private val binding: ItemTripsListItineraryElementBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(tripModel: TripModel) {
            // Listeners are set on every bind because holders are recycled, and each listener
            // captures the trip currently bound.
            binding.deleteButton.setOnClickListener { view: View? -> this.onDeleteClicked(tripModel, view) }
            binding.openButton.setOnClickListener { view: View? -> this.onOpenClicked(tripModel, view) }
            binding.date.text = tripModel.date
            binding.title.text = tripModel.title

            // The text colours are ARGB ints: -0x1 is 0xFFFFFFFF (opaque white) and -0x1000000 is
            // 0xFF000000 (opaque black).
            if (tripModel.isCurrent) {
                binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.accent_color))
                binding.date.setTextColor(-0x1)
                binding.title.setTextColor(-0x1)
                binding.deleteButton.setBackgroundResource(R.drawable.btn_trips_current_background)
                binding.deleteButton.setTextColor(-0x1000000)
                binding.openButton.setBackgroundResource(R.drawable.btn_trips_current_background)
                binding.openButton.setText(R.string.current)
                binding.openButton.setTextColor(-0x1000000)
            } else {
                binding.root.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.shape_my_trips_inactive_background
                    )
                binding.date.setTextColor(-0x1000000)
                binding.title.setTextColor(-0x1000000)
                binding.openButton.setBackgroundResource(R.drawable.button_selector)
                binding.openButton.setText(R.string.open)
                binding.openButton.setTextColor(-0x1)
            }
        }

        /**
         * This does not delete anything; it only publishes the trip as a one-shot selectedTrip
         * event through the view model.
         */
        private fun onDeleteClicked(trip: TripModel, view: View?) {
            Logger.log(TAG, "Removing itinerary with ref: " + trip.referenceNumber)
            viewModel.selectTrip(trip)
        }

        /**
         * The trip's nestingConfiguration is passed as the referrerRef argument of
         * switchItinerary.
         */
        private fun onOpenClicked(trip: TripModel, view: View?) {
            Logger.log(TAG, "Open button clicked, ref:" + trip.referenceNumber + ", isInspiration:" + trip.isInspiration)
            viewModel.switchItinerary(trip.referenceNumber, trip.nestingConfiguration)
        }
    }

    companion object {
        val TAG: String = TripsAdapter::class.java.simpleName
    }
}

// The row's views under the names this adapter uses.
private val ItemTripsListItineraryElementBinding.deleteButton get() = buttonDelete
private val ItemTripsListItineraryElementBinding.openButton get() = buttonOpen
private val ItemTripsListItineraryElementBinding.date get() = textDate
private val ItemTripsListItineraryElementBinding.title get() = textTitle
