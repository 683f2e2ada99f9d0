/*
 * Displays paged notifications. Each row picks an icon by notification_type and joins the
 * formatted date and time into one line. Paging is driven by binding: once a row at or past half
 * the current count is bound and a next page number exists, the adapter sets isNextPageCalled and
 * asks the communicator for that page. updateNotificationList then appends the results, stores the
 * new page number and clears the flag, so only one request is outstanding at a time. Taps forward
 * notification_android_link.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.NotificationData
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.UtilsLatest

class NotificationAdapter(
    var context: Context?,
    var mData: ArrayList<NotificationData>?,
    var nextPageNo: String?,
    var mListner: NotificationAdapterCommunicator?
) :
    RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    /**
     * This flag is set in onBindViewHolder and cleared only by updateNotificationList. It keeps
     * later binds from repeating the page request.
     */
    var isNextPageCalled: Boolean? = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_notification_list, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = mData?.get(position)

        holder.mTvMessage.setText(notification?.notification_text)
        holder.mTvDate.setText(UtilsLatest.getDateDDMMYYYY(notification?.notification_date) + ' ' + UtilsLatest.getTimeHMA(notification?.notification_time))

        // EMERGENCY and any unmatched type both show the notification icon, so only ALERT looks
        // different.
        if (notification?.notification_type == Constants.EMERGENCY){
            holder.mImgNoti.setImageResource(R.drawable.notification)
        }else if (notification?.notification_type == Constants.ALERT){
            holder.mImgNoti.setImageResource(R.drawable.alert)
        }else{
            holder.mImgNoti.setImageResource(R.drawable.notification)
        }

        // For example, with 20 items and nextPageNo "2", binding position 10 (20/2) triggers the
        // request. Positions 11 to 19 bound afterwards do not, until the list is updated.
        if (isNextPage(nextPageNo, position)) {
            isNextPageCalled = true
            mListner?.onNextPageNotification(nextPageNo!!)
        }

        holder.itemView.setOnClickListener {

            // The link is forced with !!, so a notification without one throws on tap.
            mListner?.onSelectedNotification(notification?.notification_android_link!!)

        }
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvMessage: TextView = itemView.findViewById(R.id.tv_message)
        val mTvDate: TextView = itemView.findViewById(R.id.tv_date)
        val mImgNoti: ImageView = itemView.findViewById(R.id.img_notification)

    }

    interface NotificationAdapterCommunicator {
        fun onSelectedNotification(androidLink: String)
        fun onNextPageNotification(pageNo: String)
    }

    fun removeNotification(position: Int) {
        mData?.removeAt(position)
        notifyDataSetChanged()
    }

    fun updateNotificationList(notificationDataList: java.util.ArrayList<NotificationData>?, nextPageNo: String?) {
        // The incoming list is forced non-null. If mData is null nothing is appended, yet the page
        // number and flag are still reset.
        mData?.addAll(notificationDataList!!)
        this.nextPageNo = nextPageNo
        isNextPageCalled = false
        notifyDataSetChanged()
    }

    fun isNextPage(nextPageNo: String?, position: Int): Boolean {
        // A page number equal to Constants.FALSE counts as "no next page", just like null or
        // empty.
        return !(nextPageNo.isNullOrEmpty()) && nextPageNo != Constants.FALSE &&
                position >= (itemCount / 2) && !isNextPageCalled!!
    }

    /**
     * Ids equal positions, so they are not stable across removeNotification or appended pages.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position as the view type gives every row its own type, so RecyclerView only
     * reuses a holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
