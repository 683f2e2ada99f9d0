/*
 * Lists driver notifications, filling each row with the message, the driver's name, a formatted
 * date and a profile picture loaded through UtilsLatest. The adapter uses its context to inflate
 * item_communication_notifications_list and to load the image. The list is read straight from the
 * constructor property, so reassigning it takes effect once the adapter is notified. A tap on any
 * row calls onSelected on the communicator without saying which notification it was, and a null
 * communicator ignores taps.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.CommunicationNotificationsList
import com.cyvivo.transportmanager.utils.UtilsLatest
import de.hdodenhof.circleimageview.CircleImageView

class CommunicationNotificationsListAdapter(var context: Context?, var communicationNotificationsList: List<CommunicationNotificationsList>?, var communicationNotificationsListAdaptorCommunicator: CommunicationNotificationsListAdapterCommunicator?) :
    RecyclerView.Adapter<CommunicationNotificationsListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_communication_notifications_list, parent, false)
        return ViewHolder(v)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var notificationMessage_tv =
            itemView.findViewById<TextView>(R.id.notification_message_tv)
        var driverName_tv =
            itemView.findViewById<TextView>(R.id.driver_name_tv)
        var notificationDate_tv =
            itemView.findViewById<TextView>(R.id.notification_date_tv)
        /**
         * Declared non-null, so a layout without driver_profile_pic throws when the holder is
         * created, unlike the three text views, which are left platform-typed.
         */
        var userProfilePic: CircleImageView =
            itemView.findViewById<CircleImageView>(R.id.driver_profile_pic)

    }


    interface CommunicationNotificationsListAdapterCommunicator {
        fun onSelected()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The safe call would leave every text empty for a null list, but getItemCount throws on a
        // null list first, so binding only happens with a list present.
        val communicationNotificationList = communicationNotificationsList?.get(position)
        holder.notificationMessage_tv.text =
            communicationNotificationList?.notification_driver_message

        holder.driverName_tv.text = communicationNotificationList?.notification_driver_driver
        // The raw date-time value is formatted as day, month and year by UtilsLatest before
        // display.
        holder.notificationDate_tv.text =
            UtilsLatest.getNotificationDateDDMMYYYY(communicationNotificationList?.notification_driver_datetime)

        UtilsLatest.setGlideImage(
            context,
            communicationNotificationList?.notification_driver_profile_pic,
            holder.userProfilePic,
            1
        )

        // The listener is replaced on every bind, so a recycled row never carries over the
        // behaviour from its previous position.
        holder.itemView.setOnClickListener { communicationNotificationsListAdaptorCommunicator?.onSelected() }
    }

    override fun getItemCount(): Int {
        // Forced non-null, so the list must exist before the RecyclerView asks for its size.
        return communicationNotificationsList!!.size
    }
}
