/*
 * Shows parked vehicles as cards with the driver's name, vehicle number, vehicle type, mobile
 * number, logged date and time and profile picture, and passes user taps to a
 * ParkedVehicleListCommunicator. onCreateViewHolder inflates item_parked_vehicles_list, ViewHolder
 * looks up the row's views once, and onBindViewHolder fills them from the record at that position
 * and attaches click handlers that capture that record. Call and message taps reach the
 * communicator only when the record has a non-empty mobile number; otherwise an error message
 * built from a string resource is shown instead.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

import de.hdodenhof.circleimageview.CircleImageView

/**
 * All three constructor values are nullable vars; context is used for inflating rows, loading
 * images and reading string resources.
 */
class ParkedVehiclesListAdapter(var context: Context?, var vehiclesList: List<VehicleList>?,
                                var parkedVehicleListCommunicator: ParkedVehicleListCommunicator?) :
    RecyclerView.Adapter<ParkedVehiclesListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_parked_vehicles_list, parent, false)
        return ViewHolder(v)
    }

    /**
     * Listeners are set again on every bind, so a recycled holder replaces the previous row's
     * handlers, and each closure uses the vehicleList read for this position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vehicleList = vehiclesList?.get(position)
        holder.driverName_tv.text = UtilsLatest.checkNullOrEmpty(vehicleList?.name)
        holder.vehicleName_tv.text = UtilsLatest.checkNullOrEmpty(vehicleList?.vehicle_number)
        holder.vehicleType_tv.text = UtilsLatest.checkNullOrEmpty(vehicleList?.vehicle_type)
        holder.driverNumber_tv.text = UtilsLatest.checkNullOrEmpty(vehicleList?.mobile)
        // Date and time are formatted separately, then joined, and the joined value goes through
        // checkNullOrEmpty before display.
        val date = UtilsLatest.getDateDDMMYYYY(vehicleList?.logged_date)
        val time = UtilsLatest.getTimeHMA(vehicleList?.logged_time)
        val dateTime = UtilsLatest.combineDateTime(date, time)
        holder.date_tv.text = UtilsLatest.checkNullOrEmpty(dateTime)

        // The profile_pic value and the row's circular image view are handed to
        // UtilsLatest.setGlideImage together with the context.
        UtilsLatest.setGlideImage(context, vehicleList?.profile_pic, holder.driverProfilePic_civ, 1)

        holder.itemView.setOnClickListener {
            parkedVehicleListCommunicator?.onVehiceSelection(vehicleList!!)
        }

        // If the layout has no cv_instant view, findViewById yields null and this row gets no
        // instant-trip handler.
        holder.addInstantTrip_cv?.setOnClickListener {
            parkedVehicleListCommunicator?.addIntantTrip(vehicleList?.vehicle_id,
                vehicleList?.driver_id)
        }

        // isNullOrEmpty is true when the record is null, mobile is null or mobile is "", and in
        // all three cases onMessage is not called.
        holder.messages_ll?.setOnClickListener {
            if (vehicleList?.mobile.isNullOrEmpty()) {
                Utils.setErrorMessage(context, context?.resources?.getString(R.string.phone_number_not_available_txt))
            } else {
                parkedVehicleListCommunicator?.onMessage(vehicleList?.mobile)
            }
        }
        // This uses the same mobile check as the message handler, but forwards to onCall.
        holder.call_ll?.setOnClickListener {
            if (vehicleList?.mobile.isNullOrEmpty()) {
                Utils.setErrorMessage(context, context?.resources?.getString(R.string.phone_number_not_available_txt))
            } else {
                parkedVehicleListCommunicator?.onCall(vehicleList?.mobile)
            }
        }
    }

    override fun getItemCount(): Int {
        return vehiclesList!!.size
    }

    /**
     * Views are looked up once per holder; the three nullable fields belong to controls whose
     * handlers are attached with safe calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var driverName_tv: TextView = itemView.findViewById(R.id.tv_driverName)
        var vehicleName_tv: TextView = itemView.findViewById(R.id.tv_vehNum)
        var vehicleType_tv: TextView = itemView.findViewById(R.id.tv_vehType)
        var driverNumber_tv: TextView = itemView.findViewById(R.id.tv_driverMob)
        var addInstantTrip_cv: CardView? = itemView.findViewById(R.id.cv_instant)
        var date_tv: TextView = itemView.findViewById(R.id.tv_date)
        var messages_ll: LinearLayout? = itemView.findViewById(R.id.messages_ll)
        var call_ll: LinearLayout? = itemView.findViewById(R.id.call_ll)

        var driverProfilePic_civ: CircleImageView = itemView.findViewById(R.id.driver_profile_pic)
    }

    /**
     * The host implements these callbacks; addIntantTrip can receive null ids when the record or
     * its fields are null.
     */
    interface ParkedVehicleListCommunicator {
        fun onVehiceSelection(vehicleList: VehicleList)
        fun addIntantTrip(vehicleId: String?, driverId: String?)
        fun onMessage(mobileNumber: String?)
        fun onCall(mobileNumber: String?)
    }
}
