/*
 * Feeds a spinner with TimeZoneList items, showing each item's timezone_name in a row built from
 * the layout id given to the constructor. The closed view and the drop-down view follow the same
 * path. A new row is inflated and its searchFullText view is cached in a ViewHolder kept as the
 * row's tag, or a recycled row is reused and its holder read back from the tag. Then bindView sets
 * the text for the position. The layout passed in must contain searchFullText.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.TimeZoneList

class TimeZoneSpinnerAdapter : ArrayAdapter<TimeZoneList> {

    /**
     * These keep the constructor arguments; timeZoneLists is the same list passed to ArrayAdapter,
     * so the positions used in bindView match the superclass's item count.
     */
    var mContext: Context?
    var resource: Int?
    var timeZoneLists: ArrayList<TimeZoneList>?

    constructor(
        mContext: Context?, resource: Int, timeZoneLists: ArrayList<TimeZoneList>
    ) : super(mContext!!, resource, timeZoneLists) {

        this.mContext = mContext
        this.resource = resource
        this.timeZoneLists = timeZoneLists
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        var rowview: View? = null
        // A fresh row is inflated once and its holder stored in the tag, so later recycled rows
        // skip findViewById.
        if (convertView == null) {
            viewHolder = ViewHolder()

            val inflater = LayoutInflater.from(context)
            rowview = inflater.inflate(this.resource!!, parent, false)


            viewHolder.description = rowview!!.findViewById(R.id.searchFullText)
            rowview.tag = viewHolder
        } else {
            rowview = convertView
            // The cast assumes the recycled row was built here with a ViewHolder tag.
            viewHolder = convertView.tag as ViewHolder
        }

        bindView(viewHolder, this.timeZoneLists!!, position)

        return rowview
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        val viewHolder: ViewHolder
        var rowview: View? = null

        if (convertView == null) {
            viewHolder = ViewHolder()
            // Bind the holder fields to the inflated item layout
            val inflater = LayoutInflater.from(context)
            rowview = inflater.inflate(this.resource!!, parent, false)


            viewHolder.description = rowview!!.findViewById(R.id.searchFullText)
            rowview.tag = viewHolder
        } else {
            rowview = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        bindView(viewHolder, this.timeZoneLists!!, position)

        return rowview
    }

    private fun rowview(position: Int, convertView: View?, parent: ViewGroup): View {

        val viewHolder: ViewHolder
        var rowview: View? = null
        if (convertView == null) {
            viewHolder = ViewHolder()
            // Bind the holder fields to the inflated item layout
            val inflater = LayoutInflater.from(context)
            rowview = inflater.inflate(this.resource!!, parent, false)


            viewHolder.description = rowview!!.findViewById(R.id.searchFullText)
            rowview.tag = viewHolder
        } else {
            rowview = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        bindView(viewHolder, this.timeZoneLists!!, position)

        return rowview
    }

    private fun bindView(
        viewHolder: ViewHolder,
        timeZoneList: ArrayList<TimeZoneList>,
        position: Int
    ) {


        // If the layout has no searchFullText view, description stays null and the safe call sets
        // nothing.
        viewHolder.description?.setText(timeZoneList[position].timezone_name)


    }

    class ViewHolder {
        var description: TextView? = null
    }


}
