/*
 * Feeds a spinner with vehicles, showing each VehicleList's vehicle_number in a row inflated from
 * the given layout for both the selected view and the drop-down. A new view gets a ViewHolder
 * holding the searchFullText TextView as its tag, while a recycled view reuses its holder. In both
 * cases the number is then bound.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.VehicleList

class VehicleSpinnerAdapter( mContext: Context, mResource: Int, vehicleLists: ArrayList<VehicleList>) : ArrayAdapter<VehicleList>(mContext,mResource,vehicleLists) {
    /**
     * getView and getDropDownView read these with !!, relying on the init block at the end to have
     * set them.
     */
    var mContext: Context? = null
    var mResource: Int? = null
    var vehicleLists: ArrayList<VehicleList>? = null


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(mResource!!, parent, false)
            holder.title = view.findViewById(R.id.searchFullText)
            view.tag = holder

        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        // A vehicle whose vehicle_number is null makes the !! on the next line throw
        // NullPointerException instead of showing an empty row.
        val vehicleNumber = vehicleLists?.get(position)!!.vehicle_number
        bindView(holder, vehicleNumber!!)
        return view
    }


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(mResource!!, parent, false)
            holder.title = view.findViewById(R.id.searchFullText)
            view.tag = holder

        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        val vehicleNumber = vehicleLists?.get(position)!!.vehicle_number
        bindView(holder, vehicleNumber!!)
        return view
    }



    private fun bindView(viewHolder: ViewHolder, vehicleNumber: String) {

        viewHolder.title?.text = vehicleNumber
    }
    class ViewHolder {
        var title: TextView? = null

    }

    /**
     * Runs after the property declarations above, so these assignments are not overwritten by the
     * null initializers.
     */
    init {
        this.mContext = mContext
        this.vehicleLists = vehicleLists
        this.mResource = mResource

    }
}
