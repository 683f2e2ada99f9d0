/*
 * Shows delivery people as a scrolling list of cards. RecyclerView calls onCreateViewHolder to
 * inflate a row and build a ViewHolder that looks up its views once, then calls onBindViewHolder
 * to fill that row from deliveryPersonLists at the given position. Gender and last-active time
 * pass through UtilsLatest formatters, and each row's background cycles through five theme colors
 * by position. Tapping a card calls back into the DeliveryPersonListAdapterCommunicator given at
 * construction. The list is read by index on every bind, so changes to it need the usual
 * RecyclerView notify calls to keep the rows in step.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.DeliveryPersonList
import com.cyvivo.transportmanager.utils.UtilsLatest

import java.util.ArrayList

class DeliveryPersonListAdapter(
    val mContext: Context,
    val deliveryPersonLists: ArrayList<DeliveryPersonList>,
    val mListener: DeliveryPersonListAdapterCommunicator
) :
    RecyclerView.Adapter<DeliveryPersonListAdapter.ViewHolder>() {

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false lets the row XML's layout params apply while
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_delivery_person_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        holder.name_tv.text = deliveryPersonLists[position].delivery_person_name
        holder.phoneNumber_tv.text = deliveryPersonLists[position].delivery_person_mobile
        holder.gender_tv.text = UtilsLatest.getGenderTitle(deliveryPersonLists[position].delivery_person_gender)
        holder.lastActiveTime_tv.text = UtilsLatest.getTimeHMA(deliveryPersonLists[position].last_active_time)
        holder.lastKnownLoc_tv.text = deliveryPersonLists[position].last_known_location
        // Row colors repeat every five positions, e.g. position 7 gives 7 % 5 = 2 and dash_theme3;
        // every branch sets a color, so a recycled row never keeps the previous row's color.
        when (position % 5) {
            0 -> holder.deliveryPerson_ll.setBackgroundColor(
                mContext.resources.getColor(
                   R.color.dash_theme1
                )
            )
            1 -> holder.deliveryPerson_ll.setBackgroundColor(
                mContext.resources.getColor(
                  R.color.dash_theme2
                )
            )
            2 -> holder.deliveryPerson_ll.setBackgroundColor(
                mContext.resources.getColor(
                   R.color.dash_theme3
                )
            )
            3 -> holder.deliveryPerson_ll.setBackgroundColor(
                mContext.resources.getColor(
                  R.color.dash_theme4
                )
            )
            4 -> holder.deliveryPerson_ll.setBackgroundColor(
                mContext.resources.getColor(
                  R.color.dash_theme5
                )
            )
        }
        // The callback carries no argument, so the receiver learns only that some card was tapped,
        // not which one.
        holder.deliveryPerson_cv.setOnClickListener { view ->
            mListener.onDeliveyPersonSelected()
        }

    }

    override fun getItemCount(): Int {
        return deliveryPersonLists.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name_tv: TextView = itemView.findViewById(R.id.delivery_person_name_tv)
        val gender_tv: TextView = itemView.findViewById(R.id.delivery_person_gender_tv)
        val phoneNumber_tv: TextView = itemView.findViewById(R.id.delivery_person_number_tv)
        val lastActiveTime_tv: TextView = itemView.findViewById(R.id.last_active_time_tv)
        val lastKnownLoc_tv: TextView = itemView.findViewById(R.id.last_known_loc_tv)
        val deliveryPerson_ll: LinearLayout = itemView.findViewById(R.id.deliver_person_ll)
        val deliveryPerson_cv: CardView = itemView.findViewById(R.id.cv_main)
    }

    /**
     * Receives the card taps wired up in onBindViewHolder.
     */
    interface DeliveryPersonListAdapterCommunicator {
        fun onDeliveyPersonSelected()
    }


}
