/*
 * Renders dispatch trips as themed cards in a RecyclerView and forwards card, message and call
 * taps to a TripListItemClickListener. onBindViewHolder fills each ViewHolder from the TripsList
 * at that position and formats the duration, date and times through UtilsLatest. It loads the
 * driver photo with setGlideImage, then picks one of five showTheme functions by position. Because
 * getItemViewType returns the position itself, RecyclerView treats every row as its own view type
 * and pools holders per position. onCreateViewHolder still inflates the same layout for every
 * type.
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
import com.cyvivo.transportmanager.interfaces.TripListItemClickListener
import com.cyvivo.transportmanager.models.TripsList
import com.cyvivo.transportmanager.utils.UtilsLatest

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class DispatchTripListAdapter(
    private val context: Context,
    private var tripsLists: ArrayList<TripsList>,
    private val mListner: TripListItemClickListener
) : RecyclerView.Adapter<DispatchTripListAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return tripsLists.size
    }

    /**
     * Ids are simply the position, so an item that moves in the list takes a new id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.item_dispatch_trips_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        holder.tripName_tv.text = tripsLists[position].trip_name
        // If the layout ellipsizes with marquee, the selected state is what starts the text
        // scrolling; the driver name is handled the same way below.
        holder.tripName_tv.isSelected = true
        holder.vehicleNumberType_tv.text =
            tripsLists[position].vehicle_number + " - " + tripsLists[position].vehicle_type
        // Each count is joined with a fixed label, e.g. an order_count of 3 shows "3 Orders"; the
        // deliveries text is built the same way.
        holder.orderCount_tv.text = "" + tripsLists[position].order_count + " Orders"
        holder.deliveryCount_tv.text =
            "" + tripsLists[position].delivery_point_count + " Deliveries"
        // The duration is derived from the start and end times alone; the trip date is not passed
        // in.
        holder.tripDuration_tv.text = UtilsLatest.getTimeDuration(
            tripsLists[position].trip_start_time,
            tripsLists[position].trip_end_time
        )
        holder.tripStartDate_tv.text =
            UtilsLatest.getDateDDMMYYYY(tripsLists[position].trip_start_date)
        holder.tripStartTime_tv.text =
            UtilsLatest.getTimeHMA(tripsLists[position].trip_start_time)
        holder.tripEndTime_tv.text =
            UtilsLatest.getTimeHMA(tripsLists[position].trip_end_time)
        holder.tripStartPoint_tv.text = tripsLists[position].trip_start_point
        holder.tripEndPoint_tv.text = tripsLists[position].trip_end_point
        holder.driverName_tv.text = tripsLists[position].driver_name
        holder.driverName_tv.isSelected = true
        holder.driverContactNumber_tv.text = tripsLists[position].driver_phone_number
        holder.driverGender_tv.text = tripsLists[position].driver_gender
        // Loads the driver photo into the circular image view through UtilsLatest's Glide helper;
        // Glide loads asynchronously, so the photo can appear after the row is already on screen.
        UtilsLatest.setGlideImage(
            context,
            tripsLists[position].driver_profile_pic,
            holder.driverProfilePic_civ,
            1
        )
        // Five themes cycle by position, e.g. position 12 gives 12 % 5 = 2 and showTheme3; each
        // branch sets both backgrounds, so no styling from another row carries over.
        when (position % 5) {
            0 -> showTheme1(holder)
            1 -> showTheme2(holder)
            2 -> showTheme3(holder)
            3 -> showTheme4(holder)
            4 -> showTheme5(holder)
        }
        // listeners act on the item bound here, not on whatever sits at this position later
        val tripsList = tripsLists[position]
        // A card tap reports only the trip id, while message and call both pass the driver's phone
        // number.
        holder.main_cv.setOnClickListener { view -> mListner.onSelectedTrip(tripsList.trip_id) }
        holder.message_ll.setOnClickListener { view ->
            mListner.onMessage(
                tripsList.driver_phone_number
            )
        }
        holder.call_ll.setOnClickListener { view ->
            mListner.onCall(
                tripsList.driver_phone_number
            )
        }
    }

    /**
     * Each showTheme sets the same two layouts, the driver block and the start/end block, so theme
     * N always pairs driverN_bg with start_end_pointN_bg.
     */
    fun showTheme1(holder: ViewHolder) {
        holder.driver_ll.background = context.resources.getDrawable(R.drawable.driver1_bg)
        holder.tripStartEndPoint_ll.background =
            context.resources.getDrawable(R.drawable.start_end_point1_bg)
    }

    fun showTheme2(holder: ViewHolder) {
        holder.driver_ll.background = context.resources.getDrawable(R.drawable.driver2_bg)
        holder.tripStartEndPoint_ll.background =
            context.resources.getDrawable(R.drawable.start_end_point2_bg)
    }

    fun showTheme3(holder: ViewHolder) {
        holder.driver_ll.background = context.resources.getDrawable(R.drawable.driver3_bg)
        holder.tripStartEndPoint_ll.background =
            context.resources.getDrawable(R.drawable.start_end_point3_bg)
    }

    fun showTheme4(holder: ViewHolder) {
        holder.driver_ll.background = context.resources.getDrawable(R.drawable.driver4_bg)
        holder.tripStartEndPoint_ll.background =
            context.resources.getDrawable(R.drawable.start_end_point4_bg)
    }

    fun showTheme5(holder: ViewHolder) {
        holder.driver_ll.background = context.resources.getDrawable(R.drawable.driver5_bg)
        holder.tripStartEndPoint_ll.background =
            context.resources.getDrawable(R.drawable.start_end_point5_bg)
    }

    /**
     * Looks up every view once when the holder is created, so binding only sets values on stored
     * references. Each id must exist in item_dispatch_trips_list, or assigning the missing view to
     * its non-null field throws during construction.
     */
    class ViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tripName_tv: TextView = itemView.findViewById(R.id.trip_name_tv)
        val vehicleNumberType_tv: TextView = itemView.findViewById(R.id.vehicle_number_type_tv)
        val orderCount_tv: TextView = itemView.findViewById(R.id.order_count_tv)
        val deliveryCount_tv: TextView = itemView.findViewById(R.id.delivery_count_tv)
        val tripDuration_tv: TextView = itemView.findViewById(R.id.trip_duration_tv)
        val tripStartDate_tv: TextView = itemView.findViewById(R.id.trip_start_date_tv)
        val tripStartTime_tv: TextView = itemView.findViewById(R.id.trip_start_time_tv)
        val tripEndTime_tv: TextView = itemView.findViewById(R.id.trip_end_time_tv)
        val tripStartPoint_tv: TextView = itemView.findViewById(R.id.trip_start_point_tv)
        val tripEndPoint_tv: TextView = itemView.findViewById(R.id.trip_end_point_tv)
        val driverName_tv: TextView = itemView.findViewById(R.id.driver_name_tv)
        val driverContactNumber_tv: TextView = itemView.findViewById(R.id.driver_mobile_tv)
        val driverGender_tv: TextView = itemView.findViewById(R.id.driver_gender_tv)

        val driverProfilePic_civ: CircleImageView = itemView.findViewById(R.id.driver_profile_pic_civ)
        //LinearLayouts
        val driver_ll: LinearLayout = itemView.findViewById(R.id.driver_ll)
        val tripStartEndPoint_ll: LinearLayout = itemView.findViewById(R.id.trip_start_end_point_ll)
        /**
         * The message and call layouts act as buttons; their listeners are set again on each bind.
         */
        val message_ll: LinearLayout = itemView.findViewById(R.id.messages_ll)
        val call_ll: LinearLayout = itemView.findViewById(R.id.call_ll)

        //CardView
        val main_cv: CardView = itemView.findViewById(R.id.cv_main)
    }
}
