/*
 * Shows an ArrayList of VehicleList records as instant-trip rows. Each row carries driver,
 * vehicle, pickup and drop points, passenger name and number, and a formatted pickup time. Message
 * and call taps go to the nested InstantTripAdapterCommunicator. Click handlers keep the position
 * from their bind and index mData again when tapped, so the record at that index at click time
 * decides the number passed. The number sent is the record's mobile field, not passenger_mob. Item
 * ids and view types are both taken from the position.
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
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

class InstantTripAdapter(
    private val context: Context,
    private val mData: ArrayList<VehicleList>,
    private val mListner: InstantTripAdapterCommunicator
) :
    RecyclerView.Adapter<InstantTripAdapter.ViewHolder>() {

    /**
     * The fields are declared non-null, so a layout missing any of these ids fails when the holder
     * is built rather than during binding.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvName: TextView = itemView.findViewById(R.id.tv_driverName)
        val mTvVehNum: TextView = itemView.findViewById(R.id.tv_vehNum)
        val mTvPickPoint: TextView = itemView.findViewById(R.id.tv_pickUp)
        val mTvVehType: TextView = itemView.findViewById(R.id.tv_vehType)
        val mTvDriverMob: TextView = itemView.findViewById(R.id.tv_driverMob)
        val mTvDropPoint: TextView = itemView.findViewById(R.id.tv_dropPoint)
        val mTvPassangerName: TextView = itemView.findViewById(R.id.tv_passengerName)
        val mTvPassangerMob: TextView = itemView.findViewById(R.id.tv_passengerNum)
        val mTvPickUpTime: TextView = itemView.findViewById(R.id.tv_pickTime)
        val messages_ll: LinearLayout = itemView.findViewById(R.id.messages_ll)
        val call_ll: LinearLayout = itemView.findViewById(R.id.call_ll)
        val mImgProfile: ImageView = itemView.findViewById(R.id.driver_profile_pic_civ)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstantTripAdapter.ViewHolder {
        val v = LayoutInflater.from(context).inflate(
            R.layout.instant_trip_list, parent,
            false
        )
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mTvName.text = UtilsLatest.checkNullOrEmpty(mData[position].name)
        holder.mTvVehNum.text = UtilsLatest.checkNullOrEmpty(mData[position].vehicle_number)
        holder.mTvVehType.text = UtilsLatest.checkNullOrEmpty(mData[position].vehicle_type)
        holder.mTvPickPoint.text = UtilsLatest.checkNullOrEmpty(mData[position].pickup_point)
        holder.mTvDriverMob.text = UtilsLatest.checkNullOrEmpty(mData[position].mobile)
        // The pickup time goes through getTimeHMA before the empty check, the same order the idle
        // list uses for logged_time.
        holder.mTvPickUpTime.text =
            UtilsLatest.checkNullOrEmpty(UtilsLatest.getTimeHMA(mData[position].instant_pickup_pickup_time))
        holder.mTvDropPoint.text = UtilsLatest.checkNullOrEmpty(mData[position].drop_point)
        holder.mTvPassangerName.text = UtilsLatest.checkNullOrEmpty(mData[position].passenger_name)
        holder.mTvPassangerMob.text = UtilsLatest.checkNullOrEmpty(mData[position].passenger_mob)
        UtilsLatest.setGlideImage(context, mData[position].profile_pic, holder.mImgProfile, 1)

        // mData[position] is read when clicked, not when bound. If the list changes without a
        // rebind, the tap uses whatever record now sits at that captured index.
        holder.messages_ll.setOnClickListener {
            if (!mData[position].mobile.isNullOrEmpty()) {
                mListner.onMessage(mData[position].mobile)
            } else {
                Utils.setErrorMessage(
                    context,
                    context.resources?.getString(R.string.phone_number_not_available_txt)
                )
            }
        }

        holder.call_ll.setOnClickListener {
            // Only a non-empty mobile reaches onCall. For example, a record with mobile null shows
            // phone_number_not_available_txt instead.
            if (!mData[position].mobile.isNullOrEmpty()) {
                mListner.onCall(mData[position].mobile)
            } else {
                Utils.setErrorMessage(
                    context,
                    context.resources?.getString(R.string.phone_number_not_available_txt)
                )
            }
        }
    }

    override fun getItemCount() = mData.size

    /**
     * The index serves as the id, so row 3 has id 3. Ids follow position, not record identity.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position. For example, rows 0 and 1 never share a view.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The host implements this callback. Both methods get the record's mobile only after it passed
     * the non-empty check, though the parameter stays String?.
     */
    interface InstantTripAdapterCommunicator {
        fun onMessage(phonenumber: String?)
        fun onCall(phonenumber: String?)
    }
}
