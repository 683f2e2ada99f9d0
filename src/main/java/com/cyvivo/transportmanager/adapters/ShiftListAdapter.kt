/*
 * Shows ShiftList items in a RecyclerView, one row per item with id, name, start and end time,
 * plus a coloured dash picked by position. Tapping a row passes its position and item to the
 * OnshiftAdapterListener. The caller can push edited times back through updateShiftList, which
 * redraws only that row. Every row reports its own position as both view type and item id.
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
import com.cyvivo.transportmanager.models.ShiftList

class ShiftListAdapter(
    var context: Context?,
    var mData: ArrayList<ShiftList>?,
    var mLisitner: OnshiftAdapterListener?
) : RecyclerView.Adapter<ShiftListAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val itemView = LayoutInflater.from(context).inflate(R.layout.shift_list, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Each text comes from the same list item, and a null list or null field leaves the
        // TextView empty.
        holder.mTvId.text = mData?.get(position)?.shift_id
        holder.mTvShiftName.text = mData?.get(position)?.shift_name

        holder.mTvStart.text = mData?.get(position)?.shift_start_time
        holder.mTvEnd.text = mData?.get(position)?.shift_end_time

        // Cycle through five dash colours by row position
        when (position % 5) {
            // Row 7 gives 7 % 5 = 2, so it gets dash_theme3; the colour lookup is forced non-null,
            // so context must be set before binding.
            0 -> holder.mLlDash.setBackgroundColor(context?.resources?.getColor(R.color.dash_theme1)!!)
            1 -> holder.mLlDash.setBackgroundColor(context?.resources?.getColor(R.color.dash_theme2)!!)
            2 -> holder.mLlDash.setBackgroundColor(context?.resources?.getColor(R.color.dash_theme3)!!)
            3 -> holder.mLlDash.setBackgroundColor(context?.resources?.getColor(R.color.dash_theme4)!!)
            4 -> holder.mLlDash.setBackgroundColor(context?.resources?.getColor(R.color.dash_theme5)!!)
        }

        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time and the item at that index, which must be
            // non-null.
            mLisitner?.onSelectedShift(position, mData?.get(position)!!)

        }


    }

    override fun getItemCount(): Int {


        // Requires mData to be non-null; an empty list shows no rows.
        return mData!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mTvId: TextView = itemView.findViewById(R.id.tv_id)
        val mTvShiftName: TextView = itemView.findViewById(R.id.tv_shiftName)
        val mLlDash: LinearLayout = itemView.findViewById(R.id.ll_dash)
        val mTvStart: TextView = itemView.findViewById(R.id.tv_startTime)
        val mTvEnd: TextView = itemView.findViewById(R.id.tv_endTime)

    }

    interface OnshiftAdapterListener {

        fun onSelectedShift(poition: Int, shiftList: ShiftList)

    }

    /**
     * Overwrites both times on the stored object in place, writes the same object back to its
     * slot, then redraws just that row; position must be inside the list.
     */
    fun updateShiftList(position: Int, startTime: String, endTime: String) {
        mData?.get(position)!!.shift_start_time = startTime
        mData?.get(position)!!.shift_end_time = endTime
        mData?.set(position, mData?.get(position)!!)

        notifyItemChanged(position);

    }

    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    override fun getItemViewType(position: Int): Int {
        return position;
    }
}
