/*
 * Lists vehicles in a RecyclerView, each row showing driver and vehicle details, a last-tracked
 * date and time, and the driver's profile picture. Rows are inflated in onCreateViewHolder, their
 * views found once in ViewHolder, and filled per position in onBindViewHolder through UtilsLatest
 * helpers. Taps leave through VehicleListCommunicator: a row tap passes the whole vehicle, while
 * the message and call areas pass the driver's mobile number or show an error when it is null or
 * empty.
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
import com.cyvivo.transportmanager.interfaces.VehicleListCommunicator
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

import de.hdodenhof.circleimageview.CircleImageView

class UntrackedVehiclesAdapter(
    var mContext: Context?,
    var vehiclesList: List<VehicleList>?,
    vehiclesListCommunicator: VehicleListCommunicator
) : RecyclerView.Adapter<UntrackedVehiclesAdapter.ViewHolder>() {

    /**
     * Nullable and mutable, so callers may replace or clear it; each click handler checks it
     * before use.
     */
    var vehiclesListCommunicator: VehicleListCommunicator? = vehiclesListCommunicator

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_untracked_vehicles_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The list itself is nullable, so the item is read with a safe call and the text fields
        // below receive a possibly null value.
        val vehicleList: VehicleList? = vehiclesList?.get(position)
        holder.driverName_tv.text = UtilsLatest.checkNullOrEmpty(vehicleList?.name)
        holder.vehicleName_tv.text = UtilsLatest.checkNullOrEmpty(vehicleList?.vehicle_number)
        holder.vehicleNumber_tv.text = UtilsLatest.checkNullOrEmpty(vehicleList?.vehicle_reg_no)
        holder.vehicleType_tv.text = UtilsLatest.checkNullOrEmpty(vehicleList?.vehicle_type)
        holder.driverNumber_tv.text = UtilsLatest.checkNullOrEmpty(vehicleList?.driver_mobile)
        // Both labels come from the same last_tracked_time value, one formatted as a date and one
        // as a time of day.
        holder.lastTrackDate_tv.text = UtilsLatest.getDateTimeDDMMYYYY(vehicleList?.last_tracked_time)
        holder.lastTrackTime_tv.text = UtilsLatest.getDateTimeHMA(vehicleList?.last_tracked_time)

        UtilsLatest.setGlideImage(
            mContext,
            vehicleList?.driver_profile_pic,
            holder.driverProfilePic_civ,
            1
        )

        // Listeners are set on every bind because holders are reused; each lambda captures this
        // position's vehicleList, so a recycled row reports the item most recently bound to it.
        holder.itemView.setOnClickListener {
            if (vehiclesListCommunicator != null) {
                vehiclesListCommunicator!!.onVehiceSelection(vehicleList!!)
            }
        }

        // Message and call share the same check: a null or empty driver_mobile shows the
        // not-available string instead of reaching the communicator. Both layouts are nullable, so
        // a row without them gets no listener.
        holder.messages_ll?.setOnClickListener {
            if (vehicleList?.driver_mobile.isNullOrEmpty()) {
                Utils.setErrorMessage(mContext, mContext?.resources?.getString(R.string.phone_number_not_available_txt))
            } else {
                vehiclesListCommunicator?.onMessage(vehicleList?.driver_mobile)
            }
        }

        holder.call_ll?.setOnClickListener {
            if (vehicleList?.driver_mobile.isNullOrEmpty()) {
                Utils.setErrorMessage(mContext, mContext?.resources?.getString(R.string.phone_number_not_available_txt))
            } else {
                vehiclesListCommunicator?.onCall(vehicleList?.driver_mobile)
            }
        }


    }

    override fun getItemCount(): Int {
        return vehiclesList!!.size
    }


    /**
     * The two action layouts are nullable while every other view is non-null.
     */
    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var driverName_tv: TextView
        var vehicleName_tv: TextView
        var vehicleNumber_tv: TextView
        var vehicleType_tv: TextView
        var driverNumber_tv: TextView
        var lastTrackDate_tv: TextView
        var lastTrackTime_tv: TextView
        var messages_ll: LinearLayout? = null
        var call_ll: LinearLayout? = null
        var driverProfilePic_civ: CircleImageView

        init {
            driverName_tv = itemView.findViewById(R.id.tv_driverName)
            vehicleName_tv = itemView.findViewById(R.id.tv_vehname)
            vehicleNumber_tv = itemView.findViewById(R.id.tv_vehNum)
            vehicleType_tv = itemView.findViewById(R.id.tv_vehType)
            driverNumber_tv = itemView.findViewById(R.id.tv_driverMob)
            lastTrackDate_tv = itemView.findViewById(R.id.last_tracked_date_tv)
            lastTrackTime_tv = itemView.findViewById(R.id.last_tracked_time_tv)
            messages_ll = itemView.findViewById(R.id.messages_ll)
            call_ll = itemView.findViewById(R.id.call_ll)
            driverProfilePic_civ = itemView.findViewById(R.id.driver_profile_pic)

        }
    }
}
