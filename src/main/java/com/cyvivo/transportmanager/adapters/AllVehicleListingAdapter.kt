/*
 * Shows each VehicleList entry as an all_vehicle_list row in a RecyclerView. onCreateViewHolder
 * inflates a row, ViewHolder looks up its child views once, and onBindViewHolder fills them from
 * mData at the bound position. It also sends row, call and message taps to the
 * VehicleListCommunicator when one is given. Running vehicles show a speed panel and the running
 * colour; every other status hides the panel and uses the untracked colour.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.interfaces.VehicleListCommunicator
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.utils.UtilsLatest

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class AllVehicleListingAdapter(
    private val context: Context,
    var mData: ArrayList<VehicleList>,
    private val mListner: VehicleListCommunicator?
) : RecyclerView.Adapter<AllVehicleListingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //inflate your layout and pass it to view holder
        val view = LayoutInflater.from(context).inflate(R.layout.all_vehicle_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mTvName.text = UtilsLatest.checkNullOrEmpty(mData[position].name)
        holder.mTvVehNum.text = UtilsLatest.checkNullOrEmpty(mData[position].vehicle_number)
        holder.mTvVehType.text = UtilsLatest.checkNullOrEmpty(mData[position].vehicle_type)
        holder.mTvDriverMob.text = UtilsLatest.checkNullOrEmpty(mData[position].driver_mobile)
        // The date and time strings are formatted separately, then joined into one label.
        holder.mTvDate.text =
            UtilsLatest.combineDateTime(UtilsLatest.getDateDDMMYYYY(mData[position].cur_date),
                UtilsLatest.getTimeHMA(mData[position].cur_time))

        val status = mData[position].status

        // Both branches set the speed panel's visibility because holders are reused. Without the
        // GONE, a row that once showed a running vehicle would keep its stale speed.
        if (UtilsLatest.isRunning(status)) {
            holder.mRlSpeed.visibility = View.VISIBLE
            // A current_speed of 42 is shown as "42 Km/h".
            holder.mTvSpeed.text = mData[position].current_speed.toString() + " Km/h"
            holder.mTvStatus.setTextColor(context.resources.getColor(R.color.running_vehicle_color))

        } else {
            holder.mRlSpeed.visibility = View.GONE
            holder.mTvStatus.setTextColor(context.resources.getColor(R.color.untracked_vehicle_color))
        }
        holder.mTvStatus.text = mData[position].status
        UtilsLatest.setGlideImage(context, mData[position].driver_profile_pic, holder.mImgProfile, 1)


        // Each listener keeps the position passed to this bind and reads mData at that index when
        // tapped.
        holder.itemView.setOnClickListener {
            if (mListner != null) {
                mListner.onVehiceSelection(mData[position])
            }
        }

        holder.call_ll.setOnClickListener {
            if (mListner != null) {
                mListner.onCall(mData[position].driver_mobile!!)
            }
        }
        holder.message_ll.setOnClickListener {
            if (mListner != null) {
                mListner.onMessage(mData[position].driver_mobile!!)
            }
        }
    }


    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The id is just the position, so it does not follow a vehicle when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position gets its own view type, so a holder is only recycled for the position it was
     * created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /** Holder Pattern */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvName: TextView = itemView.findViewById(R.id.tv_driverName)
        val mTvVehNum: TextView = itemView.findViewById(R.id.tv_vehNum)
        val mTvVehType: TextView = itemView.findViewById(R.id.tv_vehType)
        val mTvDriverMob: TextView = itemView.findViewById(R.id.tv_driverMob)
        val mTvSpeed: TextView = itemView.findViewById(R.id.tv_speed)
        val mTvStatus: TextView = itemView.findViewById(R.id.tv_status)
        val mTvDate: TextView = itemView.findViewById(R.id.tv_date)
        val mRlDate: RelativeLayout = itemView.findViewById(R.id.rl_date)
        val mRlSpeed: RelativeLayout = itemView.findViewById(R.id.rl_speed)
        val mRlStatus: RelativeLayout = itemView.findViewById(R.id.rl_status)
        val mImgProfile: CircleImageView = itemView.findViewById(R.id.driver_profile_pic_civ)

        val call_ll : LinearLayout = itemView.findViewById(R.id.call_ll)
        val message_ll : LinearLayout = itemView.findViewById(R.id.messages_ll)
    }
}
