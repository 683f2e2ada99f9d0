/*
 * Lists transport managers in a RecyclerView with name, mobile, email, a profile picture loaded
 * through UtilsLatest.setGlideImage and an arc background picked by position. A row tap passes
 * only the manager's id to the TransportManagerListAdapterCommunicator. The caller can read,
 * insert or remove items by position. Inserts and removals rebind every row, so the position-based
 * backgrounds and click handlers stay in step with the list.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.TransportManagerList
import com.cyvivo.transportmanager.utils.UtilsLatest

class TransportManagerListAdapter(
    private val context: Context,
    private val mData: ArrayList<TransportManagerList>,
    private val mListner: TransportManagerListAdapterCommunicator
) : RecyclerView.Adapter<TransportManagerListAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val itemView = LayoutInflater.from(context).inflate(R.layout.item_transport_managers_list, parent, false)

        return ViewHolder(itemView)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        //Data Set

        holder.mTvName.text = mData[position].user_name + " " + mData[position].user_last_name
        holder.mTvFleetManagerMob.text = mData[position].user_mobile

        holder.mTvEmail.text = mData[position].user_email

        UtilsLatest.setGlideImage(
            context,
            mData[position].user_profile_pic,
            holder.mImgProfile,
            1
        )

        // Cycle through five arc backgrounds by row position
        when (position % 5) {
            // Position 9 gives 9 % 5 = 4, so it gets arc_d5.
            0 -> holder.mLlDash.background = context.resources.getDrawable(R.drawable.arc_d1)
            1 -> holder.mLlDash.background = context.resources.getDrawable(R.drawable.arc_d2)
            2 -> holder.mLlDash.background = context.resources.getDrawable(R.drawable.arc_d3)
            3 -> holder.mLlDash.background = context.resources.getDrawable(R.drawable.arc_d4)
            4 -> holder.mLlDash.background = context.resources.getDrawable(R.drawable.arc_d5)
        }

        holder.itemView.setOnClickListener {
            // Reads the item at the position captured at bind time; its id must be non-null.
            val id: String = mData[position].id!!
            mListner.onTransportManagerSelection(id)
        }

    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mTvName: TextView = itemView.findViewById(R.id.name_tv)
        val mTvEmail: TextView = itemView.findViewById(R.id.email_tv)
        val mLlDash: LinearLayout = itemView.findViewById(R.id.ll_dash)
        val mTvFleetManagerMob: TextView = itemView.findViewById(R.id.number_tv)
        val mImgProfile: ImageView = itemView.findViewById(R.id.profile_pic_civ)
    }

    interface TransportManagerListAdapterCommunicator {
        fun onTransportManagerSelection(
            transportManagerId: String
        )
    }

    /**
     * Returns null only when the list is empty; any other out-of-range position throws.
     */
    fun getTransportManager(position: Int): TransportManagerList? {
        return if (mData.isNotEmpty()) {
            mData[position]
        } else null
    }

    /**
     * An insert shifts later rows down by one, which changes their arc backgrounds and click
     * positions, so every row is rebound rather than only the new one.
     */
    fun addTransportManager(position: Int, transportManagerList: TransportManagerList) {
        mData.add(position, transportManagerList)
        notifyDataSetChanged()
    }

    /**
     * Removing position 1 from four rows leaves three, and the row that was at 2 is rebound at 1
     * with arc_d2; an empty list is left as it is.
     */
    fun removeTransportManager(position: Int) {
        if (mData.isNotEmpty()) {
            mData.removeAt(position)
            notifyDataSetChanged()
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

}
