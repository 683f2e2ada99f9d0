/*
 * Fills a RecyclerView with running vehicles and passes taps back to a
 * RunningVehiclesListCommunicator. Each row shows driver and vehicle details, the logged date and
 * time, speed, distance, running time, location and the driver's profile picture. Views are looked
 * up once per ViewHolder, and onBindViewHolder refills them for whichever position the holder now
 * shows. A tap on the row passes the whole vehicle on. A tap on message or call passes the
 * driver's mobile number on only when it is non-empty; otherwise it shows an error message.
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
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import de.hdodenhof.circleimageview.CircleImageView

class RunningVehiclesListAdapter(var context: Context?,
                                 var vehiclesList : List<VehicleList>?,
                                 runningVehiclesListCommunicator : RunningVehiclesListCommunicator):RecyclerView.Adapter<RunningVehiclesListAdapter.ViewHolder>() {

    /**
     * Every call through this field uses a safe call, so setting it to null turns all taps into
     * no-ops.
     */
    var runningVehiclesListCommunicator : RunningVehiclesListCommunicator? = runningVehiclesListCommunicator

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_running_vehicles_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // getItemCount has already required a non-null list, so get returns the non-null element
        // at this position.
        val vehicle = vehiclesList?.get(position)

        holder.driverName_tv.text = UtilsLatest.checkNullOrEmpty(vehicle?.name)
        holder.vehicleNumber_tv.text = UtilsLatest.checkNullOrEmpty(vehicle?.vehicle_number)
        holder.vehicleType_tv.text = UtilsLatest.checkNullOrEmpty(vehicle?.vehicle_type)
        holder.driverNumber_tv.text = UtilsLatest.checkNullOrEmpty(vehicle?.driver_mobile)

        // The date and the time are formatted separately and then joined, and the empty check runs
        // on the joined text.
        holder.date_tv.text = UtilsLatest.checkNullOrEmpty(UtilsLatest.combineDateTime(UtilsLatest.getDateDDMMYYYY(vehicle?.logged_date), UtilsLatest.getTimeHMA(vehicle?.logged_time)))


        // These three skip checkNullOrEmpty, so a null field is turned into the text "null" by
        // Kotlin's nullable String plus, giving for example "null Km/h".
        holder.speed_tv.text = vehicle?.current_speed + " Km/h"
        holder.travelDistance_tv.text = vehicle?.total_distance_traveled + " Km"
        holder.runningTime_tv.text = vehicle?.running_time + " Mins"
        holder.location_tv.text = UtilsLatest.checkNullOrEmpty(vehicle?.curr_address)

        UtilsLatest.setGlideImage(context,vehicle?.driver_profile_pic,holder.driverProfilePic_civ,1)

        // vehicle is captured when the row binds. Holders are recycled, so each bind replaces the
        // earlier listeners and taps act on the item currently shown.
        holder.itemView.setOnClickListener {

            // The captured vehicle is non-null whenever binding found the list, so the !! holds
            // for taps on bound rows.
            runningVehiclesListCommunicator?.onVehiceSelection(vehicle!!)

        }

        holder.messages_ll.setOnClickListener {

            // A null or empty number shows the error text and never reaches onMessage; the call
            // listener below uses the same check.
            if(vehicle?.driver_mobile.isNullOrEmpty()){
                Utils.setErrorMessage(context,context?.resources?.getString(R.string.phone_number_not_available_txt))
            }else{
                runningVehiclesListCommunicator?.onMessage(vehicle?.driver_mobile)
            }

        }

        holder.call_ll.setOnClickListener {

            if(vehicle?.driver_mobile.isNullOrEmpty()){
                Utils.setErrorMessage(context,context?.resources?.getString(R.string.phone_number_not_available_txt))
            }else{
                runningVehiclesListCommunicator?.onCall(vehicle?.driver_mobile)
            }
        }


    }

    override fun getItemCount(): Int {
        // The list size sets the row count, and a null list throws a NullPointerException here.
        return vehiclesList!!.size
    }


    /**
     * Each property is assigned a non-null type, so an id missing from item_running_vehicles_list
     * throws when the holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var driverName_tv: TextView = itemView.findViewById(R.id.tv_driverName)
        var vehicleNumber_tv: TextView = itemView.findViewById(R.id.tv_vehNum)
        var vehicleType_tv: TextView = itemView.findViewById(R.id.tv_vehType)
        var driverNumber_tv: TextView = itemView.findViewById(R.id.tv_driverMob)
        var date_tv: TextView = itemView.findViewById(R.id.tv_date)
        val speed_tv: TextView = itemView.findViewById(R.id.tv_speed)
        var travelDistance_tv: TextView = itemView.findViewById(R.id.tv_travel)
        var runningTime_tv: TextView = itemView.findViewById(R.id.tv_running)
        var location_tv : TextView = itemView.findViewById(R.id.tv_location)
        var messages_ll : LinearLayout = itemView.findViewById(R.id.messages_ll)
        var call_ll : LinearLayout = itemView.findViewById(R.id.call_ll)
        var driverProfilePic_civ : CircleImageView = itemView.findViewById(R.id.driver_profile_pic)

    }

    /**
     * The host implements this interface. onMessage and onCall only ever receive non-empty numbers
     * from this adapter.
     */
    interface RunningVehiclesListCommunicator{

        fun onVehiceSelection(vehicleList: VehicleList)

        fun onMessage(mobileNumber : String?)

        fun onCall(mobileNumber : String?)

    }

}
