/*
 * Shows each ongoing trip as a list row with its name and type, plus a pair of backgrounds picked
 * by the row's position. The RecyclerView asks onCreateViewHolder to inflate a row, and ViewHolder
 * looks up that row's views once. onBindViewHolder then fills those views from ongoingTripsList at
 * the bound position. getItemCount reports the list size straight from the same list.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.OngoingTripsList

import java.util.ArrayList

class OngoingTripsAdapter (val mContext: Context,
                           val ongoingTripsList:ArrayList<OngoingTripsList>,
                           val ongoingTripsAdapterCommunicator: OngoingTripsAdapterCommunicator)
    : RecyclerView.Adapter<OngoingTripsAdapter.ViewHolder>() {

    /**
     * Declares no methods, so the adapter never calls back through the communicator it is given.
     */
    interface OngoingTripsAdapterCommunicator {
    }

    /**
     * Looks up the row's views once, when the holder is built, so binding does not search the
     * layout again. The fields are nullable, so every bind writes through safe calls.
     */
    class ViewHolder(itemview:View) : RecyclerView.ViewHolder(itemview) {
        var tripName_tv: TextView? = null
        var tripType_tv: TextView? = null
        var tripStatus_tv: TextView? = null
        var tripStatus_ll: LinearLayout? = null
        var odoEtc_ll: LinearLayout? = null

        init{
            tripName_tv=itemview.findViewById(R.id.trip_name_tv)
            tripType_tv=itemview.findViewById(R.id.trip_type_tv)
            tripStatus_tv=itemview.findViewById(R.id.trip_status_tv)
            tripStatus_ll=itemview.findViewById(R.id.trip_status_ll)
            odoEtc_ll=itemview.findViewById(R.id.odo_etc_ll)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with false gives the row layout params from the RecyclerView without
        // attaching it; the RecyclerView attaches the row itself.
        var v=LayoutInflater.from(mContext).inflate(R.layout.item_ongoing_trips,parent,false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tripName_tv?.text=ongoingTripsList[position].trip_name
        holder.tripType_tv?.text=ongoingTripsList[position].trip_type

        // Cycles through five background pairs by position, so rows next to each other differ. For
        // example, position 7 gives 7 % 5 = 2, which uses trip_status3_bg and odo_etc3_bg.
        // Positions are never negative, so the five branches cover every row.
        when (position%5) {
            0 -> {
                holder.tripStatus_ll?.background= ContextCompat.getDrawable(mContext,R.drawable.trip_status1_bg)
                holder.odoEtc_ll?.background= ContextCompat.getDrawable(mContext,R.drawable.odo_etc1_bg)
            }
            1 -> {
                holder.tripStatus_ll?.background= ContextCompat.getDrawable(mContext,R.drawable.trip_status2_bg)
                holder.odoEtc_ll?.background= ContextCompat.getDrawable(mContext,R.drawable.odo_etc2_bg)
            }
            2 -> {
                holder.tripStatus_ll?.background= ContextCompat.getDrawable(mContext,R.drawable.trip_status3_bg)
                holder.odoEtc_ll?.background= ContextCompat.getDrawable(mContext,R.drawable.odo_etc3_bg)
            }
            3 -> {
                holder.tripStatus_ll?.background= ContextCompat.getDrawable(mContext,R.drawable.trip_status4_bg)
                holder.odoEtc_ll?.background= ContextCompat.getDrawable(mContext,R.drawable.odo_etc4_bg)
            }
            4 -> {
                holder.tripStatus_ll?.background= ContextCompat.getDrawable(mContext,R.drawable.trip_status5_bg)
                holder.odoEtc_ll?.background= ContextCompat.getDrawable(mContext,R.drawable.odo_etc5_bg)
            }
        }

    }

    /**
     * Reads the list the adapter was given, not a copy, so changes to that list show up only after
     * the adapter is notified.
     */
    override fun getItemCount(): Int {
        return ongoingTripsList.size
    }
}
