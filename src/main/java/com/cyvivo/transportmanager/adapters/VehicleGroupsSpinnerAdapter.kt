/*
 * Supplies a spinner with rows that show each VehicleGroup's group_name, using the given layout
 * resource for both the closed view and the drop-down list. getView and getDropDownView inflate a
 * row only when no recycled view is passed in. They cache the TextView with id searchFullText in a
 * ViewHolder stored as the view's tag, then bind the text from the list kept at construction.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.VehicleGroup

class VehicleGroupsSpinnerAdapter(context: Context, resource: Int, vehicleGroupList: ArrayList<VehicleGroup>) : ArrayAdapter<VehicleGroup>(context, resource, vehicleGroupList) {
    /**
     * These nullable copies of the constructor arguments start as null and are filled by the init
     * block below, which must stay after them. If it moved above them, these null initializers
     * would run last and the later !! reads would throw.
     */
    var mContext: Context? = null
    var resource: Int? = null
    var vehicleGroupList: ArrayList<VehicleGroup>? = null
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(resource!!, parent, false)
            holder.title = view.findViewById(R.id.searchFullText)
            view.tag = holder
        } else {
            // A recycled view carries the ViewHolder that was set as its tag when it was inflated
            // in the branch above.
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        bindView(holder, vehicleGroupList!!, position)
        return view
    }


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(resource!!, parent, false)
            holder.title = view.findViewById(R.id.searchFullText)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        bindView(holder, vehicleGroupList!!, position)
        return view
    }


    private fun rowview(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(resource!!, parent, false)
            holder.title = view.findViewById(R.id.searchFullText)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        bindView(holder, vehicleGroupList!!, position)
        return view
    }

    private fun bindView(viewHolder: ViewHolder, vehicleGroupList: ArrayList<VehicleGroup>, position: Int) {
        // Reads the same ArrayList reference kept at construction, so the row text follows later
        // changes made to that list.
        viewHolder.title?.text = vehicleGroupList[position].group_name
    }

    class ViewHolder {
        var title: TextView? = null

    }

    init {
        mContext = context
        this.vehicleGroupList = vehicleGroupList
        this.resource = resource
    }
}
