/*
 * Lists vehicles in item_never_tracked_vehicles_list rows, each showing driver name, vehicle
 * number, type code, mobile number and profile picture. Each row has message and call actions.
 * Both actions check driver_mobile first: if it is null or empty, an error text from the context's
 * resources is shown, and otherwise the number goes to NeverTrackedAdapterCommunicator. The
 * vehicle list must be non-null, since getItemCount forces it with !!.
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

class NeverTrackedVehiclesListAdapter(
    var context: Context?, var vehiclesList: List<VehicleList>?,
    var neverTrackedAdapterCommunicator: NeverTrackedAdapterCommunicator?
) : RecyclerView.Adapter<NeverTrackedVehiclesListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_never_tracked_vehicles_list, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vehicle = vehiclesList?.get(position)

        // Each text passes through UtilsLatest.checkNullOrEmpty exactly as read from the nullable
        // item, so null fields reach that helper rather than the view.
        holder.driverName_tv.text = UtilsLatest.checkNullOrEmpty(vehicle?.user_name)
        holder.vehicleName_tv.text = UtilsLatest.checkNullOrEmpty(vehicle?.vehicle_number)
        holder.vehicleType_tv.text = UtilsLatest.checkNullOrEmpty(vehicle?.vehicle_type_code)
        // The displayed number comes from mobile, while both actions below test and send
        // driver_mobile, so the shown number and the one acted on can differ.
        holder.driverNumber_tv.text = UtilsLatest.checkNullOrEmpty(vehicle?.mobile)

        UtilsLatest.setGlideImage(
            context,
            vehicle?.user_profile_pic,
            holder.driverProfilePic_civ,
            1
        )

        // The view is read with a safe call, so a layout without messages_ll just gets no
        // listener. The lambda captures the vehicle bound at this moment.
        holder.messages_ll?.setOnClickListener {
            if (vehicle?.driver_mobile.isNullOrEmpty()) {
                Utils.setErrorMessage(
                    context,
                    context?.resources?.getString(R.string.phone_number_not_available_txt)
                )
            } else
                neverTrackedAdapterCommunicator?.onMessage(vehicle?.driver_mobile)

        }

        // This uses the same guard as the message action, and only the callback invoked differs.
        holder.call_ll?.setOnClickListener {
            if (vehicle?.driver_mobile.isNullOrEmpty()) {
                Utils.setErrorMessage(
                    context,
                    context?.resources?.getString(R.string.phone_number_not_available_txt)
                )
            } else
                neverTrackedAdapterCommunicator?.onCall(vehicle?.driver_mobile)
        }

    }

    override fun getItemCount(): Int {
        return vehiclesList!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var driverName_tv = itemView.findViewById<TextView>(R.id.tv_driverName)
        var vehicleName_tv = itemView.findViewById<TextView>(R.id.tv_vehNum)
        var vehicleType_tv = itemView.findViewById<TextView>(R.id.tv_vehType)
        var driverNumber_tv = itemView.findViewById<TextView>(R.id.tv_driverMob)
        var messages_ll = itemView.findViewById<LinearLayout>(R.id.messages_ll)
        var call_ll = itemView.findViewById<LinearLayout>(R.id.call_ll)
        var driverProfilePic_civ = itemView.findViewById<CircleImageView>(R.id.driver_profile_pic)
    }

    /**
     * The adapter only calls these with a non-null, non-empty number, because it handles the empty
     * case itself.
     */
    interface NeverTrackedAdapterCommunicator {

        fun onMessage(mobileNumber: String?)
        fun onCall(mobileNumber: String?)
    }
}
