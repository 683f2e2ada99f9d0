/*
 * Backs a RecyclerView list of vehicles, where each row shows the driver name, vehicle number,
 * vehicle type, driver mobile and a profile picture loaded through UtilsLatest.setGlideImage. Row
 * taps and the call and message buttons report back through the optional VehicleListCommunicator,
 * and when it is null those taps do nothing. The call and message buttons first check the driver's
 * mobile number and show an error string instead of calling out when it is null or empty.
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

class VehicleListAdapter(
    private val context: Context,
    private val mData: ArrayList<VehicleList>,
    private val mListner: VehicleListCommunicator?
) : RecyclerView.Adapter<VehicleListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_vehicle_list, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.mTvName.setText(UtilsLatest.checkNullOrEmpty(mData.get(position).driver_name))
        holder.mTvVehNum.setText(UtilsLatest.checkNullOrEmpty(mData.get(position).vehicle_number))
        holder.mTvVehType.setText(UtilsLatest.checkNullOrEmpty(mData.get(position).vehicle_type))

        holder.mTvDriverMob.setText(UtilsLatest.checkNullOrEmpty(mData.get(position).driver_mobile))

        //to show profile image
        UtilsLatest.setGlideImage(
            context,
            mData.get(position).driver_profile_pic,
            holder.mImgProfile,
            1
        )

        // The listeners capture the position passed at bind time and read mData only when tapped,
        // so they act on whatever item sits at that index then.
        holder.itemView.setOnClickListener(View.OnClickListener {

            mListner?.onVehiceSelection(mData.get(position))
        })

        holder.call_ll.setOnClickListener(View.OnClickListener {
            // An empty string is treated the same as null: the phone_number_not_available_txt
            // string is shown and the listener is not called.
            if(mData.get(position).driver_mobile==null || mData.get(position).driver_mobile!!.length==0){
                Utils.setErrorMessage(context,context.resources?.getString(R.string.phone_number_not_available_txt))
            }else{
                mListner?.onCall(mData.get(position).driver_mobile!!)
            }

        })

        holder.message_ll.setOnClickListener(View.OnClickListener {

            if (mData.get(position).driver_mobile == null || mData.get(position).driver_mobile!!.length == 0) {
                Utils.setErrorMessage(
                    context,
                    context.resources?.getString(R.string.phone_number_not_available_txt)
                )
            } else {
                mListner?.onMessage(mData.get(position).driver_mobile!!)
            }
        })
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Ids are just the index, so an item's id changes when items before it are inserted or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same index; with 20 items there are 20 distinct types.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvName: TextView = itemView.findViewById(R.id.tv_driverName)
        val mTvVehNum: TextView = itemView.findViewById(R.id.tv_vehNum)
        val mTvVehType: TextView = itemView.findViewById(R.id.tv_vehType)
        val mTvDriverMob: TextView = itemView.findViewById(R.id.tv_driverMob)
        val mImgProfile: CircleImageView = itemView.findViewById(R.id.driver_profile_pic_civ)
        val call_ll: LinearLayout = itemView.findViewById(R.id.call_ll)
        val message_ll: LinearLayout = itemView.findViewById(R.id.messages_ll)
    }
}
