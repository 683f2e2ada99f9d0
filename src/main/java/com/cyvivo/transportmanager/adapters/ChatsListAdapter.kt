/*
 * Shows a chat conversation in a RecyclerView, inflating one item_chat row for each message in the
 * supplied list. For each position the adapter hands that message to its ViewHolder. The holder
 * compares the message's sender id with the current user id from CommonInfo, shows the matching
 * one of two row containers and hides the other. Both the context and the list are forced non-null
 * when rows are counted or bound, so they must be set before the RecyclerView lays out.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.MessageDetailsList
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.UtilsLatest

class ChatsListAdapter(var context: Context?, var messageDetailsLists: List<MessageDetailsList>?) :
    RecyclerView.Adapter<ChatsListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Throws if the list was left null; positions come from getItemCount, so they stay inside
        // the list.
        val messageDetailsList = messageDetailsLists!![position]
        holder.bind(context!!, messageDetailsList)
    }

    override fun getItemCount(): Int {
        return messageDetailsLists!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * All six views start null and are looked up once in init, and bind reaches them through
         * safe calls, so an id missing from the layout is skipped rather than crashing.
         */
        var toMessage_tv: TextView? = null
        var fromMessage_tv: TextView? = null
        var toMessageTime_tv: TextView? = null
        var fromMessageTime_tv: TextView? = null
        var toMessage_ll: LinearLayout? = null
        var fromMessage_ll: LinearLayout? = null

        init {
            toMessage_tv = itemView.findViewById<TextView>(R.id.to_message_tv)
            fromMessage_tv = itemView.findViewById<TextView>(R.id.from_message_tv)
            toMessageTime_tv = itemView.findViewById<TextView>(R.id.to_message_time_tv)
            fromMessageTime_tv = itemView.findViewById<TextView>(R.id.from_message_time_tv)
            toMessage_ll = itemView.findViewById<LinearLayout>(R.id.to_message_ll)
            fromMessage_ll = itemView.findViewById<LinearLayout>(R.id.from_message_ll)
        }

        /**
         * True only when the sender id equals the id CommonInfo returns for this context; if that
         * lookup gives null, no message counts as the user's own.
         */
        fun isFromMessage(context: Context, messageFromId: String): Boolean {
            return messageFromId == CommonInfo.getUserId(context)
        }

        fun bind(context: Context, messageDetailsList: MessageDetailsList) {
            // A message with no sender id throws here instead of falling into either branch.
            val message_from_id = messageDetailsList.message_from_id!!
            if (isFromMessage(context, message_from_id)) {
                // Each branch sets the visibility of both containers because a recycled holder may
                // still show the other side from the message it bound before.
                toMessage_ll?.visibility = LinearLayout.GONE
                fromMessage_ll?.visibility = LinearLayout.VISIBLE
                fromMessage_tv?.text = messageDetailsList.message_content
                fromMessageTime_tv?.text =
                    UtilsLatest.getDateTimeHMA(messageDetailsList.message_date_time)
            } else {
                fromMessage_ll?.visibility = LinearLayout.GONE
                toMessage_ll?.visibility = LinearLayout.VISIBLE
                toMessage_tv?.text = messageDetailsList.message_content
                toMessageTime_tv?.text =
                    UtilsLatest.getDateTimeHMA(messageDetailsList.message_date_time)
            }

        }
    }
}
