// Stand-in for ChatKit's MessagesListAdapter (com.stfalcon.chatkit, not served): newest message
// first (laid out bottom up); senderId's messages on the right, others left with the avatar.
package com.stfalcon.chatkit.messages

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.commons.models.IMessage
import java.text.DateFormat

/**
 * Unlike ChatKit's adapter, it inserts no date headers between days, so each position is one
 * message, and it builds its rows in code rather than from layouts.
 */
class MessagesListAdapter<MESSAGE : IMessage>(
    private val senderId: String,
    private val imageLoader: ImageLoader
) : RecyclerView.Adapter<MessagesListAdapter.MessageViewHolder>() {

    private val messages = mutableListOf<MESSAGE>()
    private var recyclerView: RecyclerView? = null

    class MessageViewHolder(
        val row: LinearLayout,
        val avatar: ImageView,
        val text: TextView,
        val time: TextView
    ) : RecyclerView.ViewHolder(row)

    /** Adds a message as the newest one, and scrolls to it when [scroll] is true. */
    fun addToStart(message: MESSAGE, scroll: Boolean) {
        messages.add(0, message)
        notifyItemInserted(0)
        if (scroll) recyclerView?.scrollToPosition(0)
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        val size = (40 * density).toInt()
        val padding = (8 * density).toInt()
        val avatar = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(size, size) }
        val text = TextView(context)
        val time = TextView(context).apply { textSize = 11f }
        val bubble = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(text)
            addView(time)
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding / 2, padding, padding / 2)
            addView(avatar)
            addView(bubble)
        }
        return MessageViewHolder(row, avatar, text, time)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]
        val outgoing = message.user.id == senderId
        holder.row.gravity = if (outgoing) Gravity.END else Gravity.START
        holder.text.text = message.text
        // It uses the locale's short time format, where ChatKit's default is HH:mm.
        holder.time.text = DateFormat.getTimeInstance(DateFormat.SHORT).format(message.createdAt)
        if (outgoing) {
            holder.avatar.visibility = ImageView.GONE
        } else {
            holder.avatar.visibility = ImageView.VISIBLE
            imageLoader.loadImage(holder.avatar, message.user.avatar, null)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }
}
