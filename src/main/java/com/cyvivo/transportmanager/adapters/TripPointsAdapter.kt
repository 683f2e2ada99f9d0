/*
 * Shows a list of pickup points in a RecyclerView: onCreateViewHolder inflates one row per holder,
 * ViewHolder finds its two text views once, and onBindViewHolder copies each point's pickup_point
 * and pickup_point_title into them. The adapter reads the list it was given directly, so the row
 * count follows that list's current size.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.PickUpPoints

import java.util.ArrayList

class TripPointsAdapter constructor(
    val mContext: Context,
    val pickUpPointsList: ArrayList<PickUpPoints>
) : RecyclerView.Adapter<TripPointsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripPointsAdapter.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_scheduled_trips_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: TripPointsAdapter.ViewHolder, position: Int) {
        val pickUpPoints : PickUpPoints= pickUpPointsList[position]

        holder.tripPointType_tv.text = pickUpPoints.pickup_point
        holder.tripPointAddress_tv.text = pickUpPoints.pickup_point_title
    }

    override fun getItemCount(): Int {
        return pickUpPointsList.size
    }

    /**
     * Finds the two TextViews once when the row is inflated, so binding a recycled row only sets
     * text and never searches the view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tripPointType_tv : TextView
        var tripPointAddress_tv : TextView

        init {
            tripPointType_tv = itemView.findViewById(R.id.trip_point_type_tv)
            tripPointAddress_tv = itemView.findViewById(R.id.trip_point_address_tv)
        }
    }
}
