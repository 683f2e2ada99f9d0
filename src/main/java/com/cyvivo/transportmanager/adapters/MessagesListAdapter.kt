/*
 * Binds a list of MessagesList records to item_new_messages_list rows, showing subject, receiver
 * name, formatted date and time and a profile picture. A tap on a row reports that message's id
 * and recipient id through MessagesListAdaptorCommunicator. The list, context and callback all
 * come from the constructor. getItemCount forces the list with !!, so it must be non-null before
 * RecyclerView asks for a count.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.MessagesList
import com.cyvivo.transportmanager.utils.UtilsLatest
import de.hdodenhof.circleimageview.CircleImageView

class MessagesListAdapter(var context: Context?, var messagesListList: List<MessagesList>?, var messagesListAdaptorCommunicator: MessagesListAdaptorCommunicator?) : RecyclerView.Adapter<MessagesListAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_new_messages_list, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is read by adapter position, so the list must not shrink unless the adapter is
        // notified of the change.
        val messagesList=messagesListList?.get(position)

        holder.messageSubject_tv.text = messagesList?.message_subject
        // The "from" label is filled from receiver_name.
        holder.messageFrom_tv.text = messagesList?.receiver_name
        holder.messageDate_tv.text = UtilsLatest.getDateTimeDDMMYYYY(messagesList?.message_date_time)
        holder.messageTime_tv.text = UtilsLatest.getDateTimeHMA(messagesList?.message_date_time)

        UtilsLatest.setGlideImage(context,messagesList?.receiver_profile_pic,holder.userProfilePic,1)

        holder.itemView.setOnClickListener {

            // Both ids are forced with !!, so a row with a null id or recipient id binds without
            // error but throws when tapped.
            messagesListAdaptorCommunicator?.onSelected(messagesList?.message_id!!,messagesList?.message_to_id!!)

        }

    }

    override fun getItemCount(): Int {
        return messagesListList!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var messageSubject_tv = itemView.findViewById<TextView>(R.id.message_subject_tv)
        var messageFrom_tv = itemView.findViewById<TextView>(R.id.message_from_tv)
        var messageDate_tv = itemView.findViewById<TextView>(R.id.message_date_tv)
        var messageTime_tv = itemView.findViewById<TextView>(R.id.message_time_tv)
        var userProfilePic = itemView.findViewById<CircleImageView>(R.id.driver_profile_pic)


    }

    interface MessagesListAdaptorCommunicator {
        fun onSelected(messageId:String,messageToId:String)
    }
}
