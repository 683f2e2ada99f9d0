/*
 * Lists communication emails, filling each item_emails_list row with the email's subject, sender
 * name, formatted date and profile picture. The constructor's list is stored by reference in
 * commonEmailsList, and both getItemCount and onBindViewHolder read that field. Replacing the
 * field therefore changes what the adapter serves once it is notified. A click on any row calls
 * the communicator's onSelected with no argument, so the receiver is not told which email was
 * tapped.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.CommunicationEmailsList
import com.cyvivo.transportmanager.utils.UtilsLatest
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class CommunicationEmailsListAdapter(
    var context: Context?,
    emailsList: ArrayList<CommunicationEmailsList>?,
    var communicationEmailsListAdapterCommunicator: CommunicationEmailsListAdapterCommunicator?
) :
    RecyclerView.Adapter<CommunicationEmailsListAdapter.ViewHolder>() {

    /**
     * Refers to the same list object that was passed in, not a copy; if it is null, getItemCount
     * throws.
     */
    var commonEmailsList: ArrayList<CommunicationEmailsList>? = null
    var userName = ""

    init {
        commonEmailsList = emailsList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_emails_list, parent, false)
        return ViewHolder(v)
    }

    interface CommunicationEmailsListAdapterCommunicator {
        fun onSelected()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var emailSubject_tv = itemView.findViewById<TextView>(R.id.email_subject_tv)
        var userName_tv = itemView.findViewById<TextView>(R.id.user_name_tv)
        var emailDate_tv = itemView.findViewById<TextView>(R.id.email_date_tv)
        var userProfilePic: CircleImageView =
            itemView.findViewById<CircleImageView>(R.id.user_profile_pic)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item leaves every text null, which shows as empty.
        val email = commonEmailsList?.get(position)

        holder.emailSubject_tv.text = email?.email_subject
        holder.userName_tv.text = email?.email_user_name
        holder.emailDate_tv.text =
            UtilsLatest.getNotificationDateDDMMYYYY(email?.email_user_date)


        UtilsLatest.setGlideImage(
            context,
            email?.email_user_profile_pic,
            holder.userProfilePic,
            1
        )

        // A new listener is set on every bind, so a recycled row never keeps the click handling
        // from its earlier position; a null communicator makes clicks do nothing.
        holder.itemView.setOnClickListener { communicationEmailsListAdapterCommunicator?.onSelected() }
    }

    override fun getItemCount(): Int {
        // Forced non-null, so the list must be assigned before the RecyclerView asks for its size.
        return commonEmailsList!!.size
    }
}
