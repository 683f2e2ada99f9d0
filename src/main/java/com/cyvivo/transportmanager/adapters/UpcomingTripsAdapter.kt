/*
 * Lists upcoming trips in a RecyclerView, showing each trip's name, type, start time and a
 * duration text derived from the start time, the last two through UtilsLatest. The background of
 * each row's duration area is taken from a cycle of five theme colours chosen by position.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.UpcomingTripsList
import com.cyvivo.transportmanager.utils.UtilsLatest

import java.util.ArrayList

class UpcomingTripsAdapter constructor(
    val mContext: Context,
    val mList: ArrayList<UpcomingTripsList>,
    val upcomingTripsAdapterCommunicator: UpcomingTripsAdapterCommunicator
) : RecyclerView.Adapter<UpcomingTripsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_upcoming_trips, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Name and type are assigned straight from the item without formatting; trip_start_time
        // feeds both the time label and the duration label below.
        holder.tripName_tv?.text = mList[position].trip_name
        holder.tripType_tv?.text = mList[position].trip_type

        //Trip start time
        holder.tripStartTime_tv?.text = UtilsLatest.getTimeHMA(mList[position].trip_start_time)

        //Trip start duration
        holder.tripStartDuration_tv?.text =
            UtilsLatest.getCurrentTimeDuration(mList[position].trip_start_time)

        // The colour repeats every five rows by position modulo 5: positions 0, 5 and 10 get
        // dash_theme1, and position 7 gives 7 % 5 = 2, so it gets dash_theme3. Positions are never
        // negative, so the five branches cover every case.
        when (position % 5) {
            0 -> holder.tripStartDuration_rl?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.dash_theme1
                )
            )
            1 -> holder.tripStartDuration_rl?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.dash_theme2
                )
            )
            2 -> holder.tripStartDuration_rl?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.dash_theme3
                )
            )
            3 -> holder.tripStartDuration_rl?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.dash_theme4
                )
            )
            4 -> holder.tripStartDuration_rl?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.dash_theme5
                )
            )
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * All views are nullable and used through safe calls, so a layout missing one of these ids
     * leaves that field null rather than failing at bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tripName_tv: TextView? = null
        var tripType_tv: TextView? = null
        var tripStartTime_tv: TextView? = null
        var tripStartDuration_tv: TextView? = null
        var tripStartDuration_rl: RelativeLayout? = null

        init {
            tripName_tv = itemView.findViewById(R.id.trip_name_tv)
            // Marks the name view selected once per holder; a TextView only runs a marquee
            // ellipsis while selected, and the flag stays with the reused view.
            tripName_tv?.isSelected = true

            tripType_tv = itemView.findViewById(R.id.trip_type_tv)
            tripStartTime_tv = itemView.findViewById(R.id.trip_start_time_tv)
            tripStartDuration_tv = itemView.findViewById(R.id.start_duration_tv)
            tripStartDuration_rl = itemView.findViewById(R.id.start_duration_rl)
        }
    }

    interface UpcomingTripsAdapterCommunicator {

    }
}
