/*
 * Shows drivers in a RecyclerView on the transport managers' row layout and lets the caller remove
 * and re-insert rows by position. ViewHolder finds the four views once per row, and
 * onBindViewHolder fills them from mData and sends taps to the communicator. mData is the list
 * passed in, changed in place by removeDriver and addDriver, which then notify the RecyclerView of
 * that single position.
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
import com.cyvivo.transportmanager.models.DriverList
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * Driver rows (name, email, mobile, picture) on the same row layout as the transport managers. A
 * tap reports the driver's id.
 */
class DriverListAdapter(
    private val context: Context,
    private val mData: ArrayList<DriverList>,
    private val mListner: DriverListAdapterCommunicator
) : RecyclerView.Adapter<DriverListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_transport_managers_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val driver = mData[position]
        // Joins the first and last name and trims the result, so a missing part leaves no stray
        // space: "Ali" with a null last name gives "Ali", and both null give an empty name.
        holder.mTvName.text = (driver.first_name.orEmpty() + " " + driver.last_name.orEmpty()).trim()
        holder.mTvEmail.text = UtilsLatest.checkNullOrEmpty(driver.email)
        holder.mTvMobile.text = UtilsLatest.checkNullOrEmpty(driver.contact_number)
        UtilsLatest.setGlideImage(context, driver.profile_pic, holder.mImgProfile, 1)
        holder.itemView.setOnClickListener { mListner.onDriverSelection(driver.id!!) }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun getDriver(position: Int): DriverList? {
        return mData.getOrNull(position)
    }

    /**
     * removeAt throws for a position outside 0 until size. The RecyclerView is told only after the
     * list has changed, so its animation matches the data.
     */
    fun removeDriver(position: Int) {
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    fun addDriver(position: Int, driverList: DriverList) {
        mData.add(position, driverList)
        notifyItemInserted(position)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvName: TextView = itemView.findViewById(R.id.name_tv)
        val mTvEmail: TextView = itemView.findViewById(R.id.email_tv)
        val mTvMobile: TextView = itemView.findViewById(R.id.number_tv)
        val mImgProfile: ImageView = itemView.findViewById(R.id.profile_pic_civ)
    }

    interface DriverListAdapterCommunicator {
        fun onDriverSelection(driverId: String)
    }
}
