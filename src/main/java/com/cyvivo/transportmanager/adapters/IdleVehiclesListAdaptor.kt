/*
 * Shows a nullable list of VehicleList records as rows with driver, vehicle, logged date and time,
 * and place, and passes taps to a VehicleListCommunicator. Data flows from vehiclesList through
 * onBindViewHolder, which fills the row's views. It also attaches three listeners. A row tap
 * passes the whole model, while message and call taps pass only driver_mobile. When that number is
 * null or empty, they show an error string through Utils instead. vehiclesList is read on every
 * bind and count, so it must be set before the RecyclerView asks for items.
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

class IdleVehiclesListAdaptor(
    var context: Context?,
    var vehiclesList: List<VehicleList>?,
    var vehiclesListCommunicator: VehicleListCommunicator?
) : RecyclerView.Adapter<IdleVehiclesListAdaptor.ViewHolder>() {

    /**
     * Looks up each view once per inflated row, so binding only sets text and listeners.
     * messages_ll and call_ll are nullable and their listeners are set with ?., so a layout
     * lacking those ids still binds.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var driverName_tv = itemView.findViewById<TextView>(R.id.tv_driverName)
        var vehicleName_tv = itemView.findViewById<TextView>(R.id.tv_vehNum)
        var vehicleType_tv = itemView.findViewById<TextView>(R.id.tv_vehType)
        var driverNumber_tv = itemView.findViewById<TextView>(R.id.tv_driverMob)
        var date_tv = itemView.findViewById<TextView>(R.id.tv_date)
        var time_tv = itemView.findViewById<TextView>(R.id.tv_time)
        var place_tv = itemView.findViewById<TextView>(R.id.tv_place)

        var messages_ll: LinearLayout? = itemView.findViewById(R.id.messages_ll)
        var call_ll: LinearLayout? = itemView.findViewById(R.id.call_ll)
        var driverProfilePic_civ = itemView.findViewById<CircleImageView>(R.id.driver_profile_pic)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_idle_vehicles_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * The listeners below capture the model fetched for this position at bind time. A rebind to
     * another position sets fresh listeners over the old ones.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model = vehiclesList?.get(position)
        holder.driverName_tv.text = UtilsLatest.checkNullOrEmpty(model?.name)
        holder.vehicleName_tv.text = UtilsLatest.checkNullOrEmpty(model?.vehicle_number)
        holder.vehicleType_tv.text = UtilsLatest.checkNullOrEmpty(model?.vehicle_type)
        holder.driverNumber_tv.text = UtilsLatest.checkNullOrEmpty(model?.driver_mobile)
        holder.date_tv.text = UtilsLatest.checkNullOrEmpty(UtilsLatest.getDateDDMMYYYY(model?.logged_date))
        holder.time_tv.text = UtilsLatest.checkNullOrEmpty(UtilsLatest.getTimeHMA(model?.logged_time))
        holder.place_tv.text = UtilsLatest.checkNullOrEmpty(model?.place)
        UtilsLatest.setGlideImage(context, model?.driver_profile_pic, holder.driverProfilePic_civ, 1)

        holder.itemView.setOnClickListener {
            vehiclesListCommunicator?.onVehiceSelection(model!!)
        }

        holder.messages_ll?.setOnClickListener {
            // The number is checked at tap time, and a null model counts as empty. For example,
            // driver_mobile "" shows phone_number_not_available_txt instead of reaching onMessage.
            // The call handler below follows the same rule.
            if (!model?.driver_mobile.isNullOrEmpty()) {
                vehiclesListCommunicator?.onMessage(model?.driver_mobile)
            } else {
                Utils.setErrorMessage(
                    context,
                    context?.resources?.getString(R.string.phone_number_not_available_txt)
                )
            }
        }

        holder.call_ll?.setOnClickListener {
            if (!model?.driver_mobile.isNullOrEmpty()) {
                vehiclesListCommunicator?.onCall(model?.driver_mobile)
            } else {
                Utils.setErrorMessage(
                    context,
                    context?.resources?.getString(R.string.phone_number_not_available_txt)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // The count comes straight from vehiclesList, and the !! requires the list to be non-null
        // whenever RecyclerView asks.
        return vehiclesList!!.size
    }


}
