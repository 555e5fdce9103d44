/*
 * Shows hotel items in a RecyclerView list and uses HotelDiffCallback so that only changed rows
 * rebind. Each row loads a background and an overlay image from the app's bundled assets. Tapping
 * a row passes the hotel's operator code, reference code and type to the view model to start
 * operator login.
 */
package app.booking2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.booking.HotelItem
import app.ui.binding.HotelItemBinding
import com.bumptech.glide.Glide

class HotelAdapter(val viewModel: ReservationViewModel) : ListAdapter<HotelItem, HotelAdapter.HotelViewHolder>(HotelDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotelViewHolder {
        val binding = HotelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HotelViewHolder(binding)
    }


    override fun onBindViewHolder(holder: HotelViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class HotelViewHolder(val binding: HotelItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(hotel: HotelItem) {
            // Image names are appended to the asset folder path exactly as given.
            Glide.with(binding.root)
                    .load("file:///android_asset/hotelgroup/${hotel.backgroundImage}")
                    .into(binding.hotelBackground)

            Glide.with(binding.root)
                    .load("file:///android_asset/hotelgroup/${hotel.overlayImage}")
                    .into(binding.hotelBackgroundLabel)

            // Each bind replaces the listener, so a recycled row acts for the hotel it now shows.
            itemView.setOnClickListener {
                viewModel.startOperatorLogin(hotel.operatorCode, hotel.referenceCode, hotel.type)
            }
        }
    }
}
