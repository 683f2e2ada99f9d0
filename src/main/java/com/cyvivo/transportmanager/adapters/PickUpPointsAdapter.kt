/*
 * Lists pickup points in order, showing each point's number, address and a decorative arc
 * background, with either a large or a small row style. The isLarge flag, fixed at construction,
 * picks both the inflated layout and the family of arc drawables. Deletion is only reported: the
 * row's delete control sends its position to PickUpPointsAdapterListener, and the adapter does not
 * change mList itself. The first and last points never show a delete control, so the ends of the
 * list cannot be removed from a row.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.PickUpPoints

import java.util.ArrayList

/**
 * mList is read directly on each bind and on each item count, so whatever the list holds at that
 * moment is what gets shown.
 */
class PickUpPointsAdapter(val mContext: Context, val mList: ArrayList<PickUpPoints>,
                          val isLarge: Boolean, val mListener: PickUpPointsAdapterListener):RecyclerView.Adapter<PickUpPointsAdapter.ViewHolder>(){
    /**
     * This field is shared by every onCreateViewHolder call and is overwritten each time; it only
     * carries the freshly inflated view into the new ViewHolder.
     */
    var view: View? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)

        if (isLarge) {
            view = layoutInflater.inflate(R.layout.item_pickup_points_large,parent,false)
        }
        else{
            view = layoutInflater.inflate(R.layout.item_pickup_points_small,parent,false)
        }
        return ViewHolder(view!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pickUpPoints=mList[position]

        holder.pickUpPointsCount_tv?.text = pickUpPoints.markerCount.toString()

        holder.pickUpPointsName_tv?.text = pickUpPoints.pickup_point_address


        // colorPatternCount values 0 to 4 map to drawables d1 to d5. For example, 2 with isLarge
        // true gives arc_large_d3. Any other value leaves the background untouched, so a recycled
        // holder keeps the arc from its earlier row.
        when (pickUpPoints.colorPatternCount) {
            0 -> {
                if (isLarge) {
                    holder.dash_rl?.background = mContext.resources.getDrawable(R.drawable.arc_large_d1 )

                } else {
                    holder.dash_rl?.background = mContext.resources.getDrawable(R.drawable.arc_small_d1 )
                }
            }
            1 -> {
                if (isLarge) {
                    holder.dash_rl?.background = mContext.resources.getDrawable(R.drawable.arc_large_d2 )

                } else {
                    holder.dash_rl?.background = mContext.resources.getDrawable(R.drawable.arc_small_d2 )
                }
            }
            2 -> {
                if (isLarge) {
                    holder.dash_rl?.background = mContext.resources.getDrawable(R.drawable.arc_large_d3 )

                } else {
                    holder.dash_rl?.background = mContext.resources.getDrawable(R.drawable.arc_small_d3 )
                }
            }
            3 -> {
                if (isLarge) {
                    holder.dash_rl?.background = mContext.resources.getDrawable(R.drawable.arc_large_d4 )

                } else {
                    holder.dash_rl?.background = mContext.resources.getDrawable(R.drawable.arc_small_d4 )
                }
            }
            4 -> {
                if (isLarge) {
                    holder.dash_rl?.background = mContext.resources.getDrawable(R.drawable.arc_large_d5 )

                } else {
                    holder.dash_rl?.background = mContext.resources.getDrawable(R.drawable.arc_small_d5 )
                }
            }
        }

        // With 4 items, positions 0 and 3 hide the delete control and positions 1 and 2 show it.
        // With a single item, position 0 is hidden. INVISIBLE keeps the control's space, so rows
        // stay aligned.
        if (position == 0 || position == (itemCount - 1)) {
                holder.delete_rl?.visibility = View.INVISIBLE
        } else {
                holder.delete_rl?.visibility = View.VISIBLE
        }

        // The position is captured at bind time and handed to the listener as it was when this row
        // was last bound.
        holder.delete_rl?.setOnClickListener {
            mListener.onDeletePickUpPoint(position)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * This is an inner class, so each holder keeps a reference to its adapter. Every field is
     * nullable and is used only through safe calls.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var pickUpPointsCount_tv: TextView? = itemView.findViewById(R.id.pickup_points_count_tv)
        var pickUpPointsName_tv: TextView? = itemView.findViewById(R.id.pickup_points_name_tv)

            var delete_rl: RelativeLayout? = itemView.findViewById(R.id.delete_rl)
            var dash_rl: RelativeLayout? = itemView.findViewById(R.id.dash_rl)

    }

    interface PickUpPointsAdapterListener{
        fun onDeletePickUpPoint(position: Int)
    }
}
