/*
 * Tells DiffUtil that items sharing a reference code are the same row, and that the row rebinds
 * whenever the two items are not equal.
 */
package app.booking2

import androidx.recyclerview.widget.DiffUtil
import app.booking.HotelItem

object HotelDiffCallback : DiffUtil.ItemCallback<HotelItem>() {
    override fun areContentsTheSame(oldItem: HotelItem, newItem: HotelItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: HotelItem, newItem: HotelItem): Boolean {
        return oldItem.referenceCode == newItem.referenceCode
    }
}
