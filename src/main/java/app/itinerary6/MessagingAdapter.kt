/*
 * Shows a trip's messages and date separators in a RecyclerView. setMessages replaces the whole
 * list and keeps the trip id. getItemViewType turns each item into a code that picks the layout in
 * onCreateViewHolder and the styling in fillView. Message rows get a side, a colour, a time,
 * linkified text and an optional button that opens either a flight or a link.
 */
package app.itinerary6

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.dates.DateFormats
import app.db2.MessageChannel
import app.links.UrlOpener
import app.ui.binding.DateSeparatorBinding
import app.ui.binding.ItemMessageElementBinding
import app.ui.ext.setLinkifiedText
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.features.flights.view.details.FlightDetailsActivity
import galsatia.pgs.com.galsatia.features.flights.view.list.FlightsActivity

class MessagingAdapter : RecyclerView.Adapter<MessagingAdapter.MessageViewHolder>() {

    private val items: MutableList<ListItem> = ArrayList()
    private var tripId: Long? = null

    /**
     * Replaces the list wholesale and redraws every row. tripId must be set here for flight
     * buttons to appear.
     */
    fun setMessages(messagingItems: List<ListItem>, tripId: Long) {
        this.tripId = tripId
        items.clear()
        items.addAll(messagingItems)
        notifyDataSetChanged()
    }

    override
    /**
     * The codes are 1 for sent, 2 for received, 3 for notification, 0 for any other channel and 4
     * for any item that is not a message. Only 1 and 4 change what is drawn, and 0, 2 and 3 all
     * get the incoming style.
     */
    fun getItemViewType(position: Int): Int =
        when (val item = items[position]) {
            is ListItem.MessageItem -> when (item.type) {
                MessageChannel.SENT -> 1
                MessageChannel.RECEIVED -> 2
                MessageChannel.NOTIFICATION -> 3
                else -> 0
            }
            else -> 4
        }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // Type 4 rows use the date separator layout and all others use the message card. bind
        // casts the binding along the same split.
        val binding: ViewBinding =
            if (viewType == 4) {
                DateSeparatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            } else {
                ItemMessageElementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        return MessageViewHolder(binding)
    }

    override
    fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(position, getItemViewType(position))
    }

    override
    fun getItemCount(): Int = items.size

    private fun fillView(item: ListItem.MessageItem, binding: ItemMessageElementBinding, viewType: Int) {
        val resources = binding.root.resources
        // Outgoing rows get the wide margin on the left and the accent colour, which pushes them
        // right. Every other message type gets the wide margin on the right and the lighter
        // colour.
        if (viewType == 1) { // Is outgoing
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(resources.getDimensionPixelSize(R.dimen.left_right_margin), 0, 0, resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin))
            binding.root.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.accent_color))
        } else { // Incoming
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(0, 0, resources.getDimensionPixelSize(R.dimen.left_right_margin), resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin))
            binding.root.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.white_40_color))
        }
        with(binding) {
            val context: Context = root.context
            // A flight link wins over a URL when both exist, and it needs a tripId from
            // setMessages. Visibility is set in every branch, so a recycled holder never keeps a
            // button from an earlier row.
            if (tripId != null && item.flightId != null) {
                messageButton.visibility = View.VISIBLE
                messageButton.setOnClickListener {
                    openFlight(item.flightId, context)
                }
            } else if (!item.url.isNullOrBlank()) {
                messageButton.visibility = View.VISIBLE
                messageButton.setOnClickListener {
                    UrlOpener.openUrl(context, item.url!!)
                }
            } else {
                messageButton.visibility = View.GONE
            }
            // A null text leaves messageText unchanged.
            item.text?.let { text ->
                messageText.setLinkifiedText(text)
            }
            messageTime.text = item.date.toString(DateFormats.TIME)
        }
    }

    /**
     * Tablets open the flights list instead of one flight's details, so flightId is used only on
     * phones.
     */
    private fun openFlight(flightId: Long, context: Context) {
        if (context.resources.getBoolean(R.bool.isTablet)) {
            FlightsActivity.start(context)
        } else {
            FlightDetailsActivity.start(context, flightId)
        }
    }

    inner class MessageViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, viewType: Int) {
            // The cast follows the view type: separators are bound in type 4 holders and messages
            // in the others.
            when (val item = items[position]) {
                is ListItem.MessageItem -> fillView(item, binding as ItemMessageElementBinding, viewType)
                is ListItem.Separator -> (binding as DateSeparatorBinding).root.text = DateFormats.DATE.print(item.date)
            }
        }
    }

    companion object
}
