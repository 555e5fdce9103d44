package messaging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.booking.MessagingThread
import app.db2.MessageChannel
import app.itinerary6.ItineraryViewModel
import app.ui.binding.ItemMessagingThreadBinding
import com.appex.smoothred.R

class ThreadAdapter(val viewModel: ItineraryViewModel) : RecyclerView.Adapter<ThreadAdapter.ThreadViewHolder>() {
    private val threads = mutableListOf<MessagingThread>()

    fun setThreads(data: List<MessagingThread>) {
        threads.clear()
        threads.addAll(data)
        // The whole list is replaced, so every row is rebound rather than diffed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ThreadViewHolder, position: Int) {
        holder.bind(threads[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreadViewHolder {
        val binding = ItemMessagingThreadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThreadViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return threads.count()
    }

    inner class ThreadViewHolder(val binding: ItemMessagingThreadBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(thread: MessagingThread) {
            binding.messagingThreadTitle.text = thread.title
            // Badge visibility is set in both branches because recycled views keep state from
            // their previous thread.
            if (thread.unreadCount > 0) {
                binding.messagingThreadBadge.visibility = View.VISIBLE
                binding.messagingThreadBadge.text = thread.unreadCount.toString()
            } else {
                binding.messagingThreadBadge.visibility = View.GONE
            }
            binding.messagingThreadText.text = thread.text
            // The tint is set on every bind for the same reason, and it changes a background
            // drawable that may be shared with other rows unless it is mutated.
            binding.messagingThreadText.background.setTint(itemView.context.getColor(
                if (thread.type == MessageChannel.SENT) R.color.accent_color else R.color.black_40_color
            ))
            itemView.setOnClickListener { onThreadClicked(thread, it) }
        }

        private fun onThreadClicked(thread: MessagingThread, view: View) {
            viewModel.switchItinerary(
                thread.itineraryId,
                thread.title ?: ""
            )
        }
    }
}
