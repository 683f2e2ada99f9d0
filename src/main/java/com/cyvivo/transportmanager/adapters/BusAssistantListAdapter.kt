/*
 * Shows bus assistants in a RecyclerView, one item_transport_managers_list row each, and lets the
 * caller take rows out and put them back by position. onCreateViewHolder inflates a row, and
 * ViewHolder finds its four views once, so onBindViewHolder only fills them from mData and wires
 * the tap to the communicator. mData is the list handed in, not a copy. removeBusAssistant and
 * addBusAssistant change it in place and then report that one position, which keeps the list and
 * the RecyclerView in step.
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
import com.cyvivo.transportmanager.models.BusAssistantList
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * Bus assistant rows (name, email, mobile, picture) on the same row layout as the transport
 * managers. A tap reports the assistant's id.
 */
class BusAssistantListAdapter(
    private val context: Context,
    private val mData: ArrayList<BusAssistantList>,
    private val mListner: BusAssistantListAdapterCommunicator
) : RecyclerView.Adapter<BusAssistantListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_transport_managers_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val busAssistant = mData[position]
        holder.mTvName.text = UtilsLatest.checkNullOrEmpty(busAssistant.helper_name)
        holder.mTvEmail.text = UtilsLatest.checkNullOrEmpty(busAssistant.email)
        holder.mTvMobile.text = UtilsLatest.checkNullOrEmpty(busAssistant.contact_number)
        UtilsLatest.setGlideImage(context, busAssistant.profile_pic, holder.mImgProfile, 1)
        // The lambda captures the item bound here, so a tap reports this row's id even after other
        // rows have been removed or inserted.
        holder.itemView.setOnClickListener { mListner.onBusAssistantSelection(busAssistant.id!!) }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun getBusAssistant(position: Int): BusAssistantList? {
        // Out-of-range positions, such as -1 for a row with no adapter position, give null instead
        // of throwing.
        return mData.getOrNull(position)
    }

    fun removeBusAssistant(position: Int) {
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    fun addBusAssistant(position: Int, busAssistantList: BusAssistantList) {
        mData.add(position, busAssistantList)
        notifyItemInserted(position)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvName: TextView = itemView.findViewById(R.id.name_tv)
        val mTvEmail: TextView = itemView.findViewById(R.id.email_tv)
        val mTvMobile: TextView = itemView.findViewById(R.id.number_tv)
        val mImgProfile: ImageView = itemView.findViewById(R.id.profile_pic_civ)
    }

    interface BusAssistantListAdapterCommunicator {
        fun onBusAssistantSelection(busAssistantId: String)
    }
}
