/*
 * Fills a spinner and its drop-down with drivers' names. ArrayAdapter inflates or reuses each row
 * and writes the item's toString into it, and bindView then overwrites that text with the name.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cyvivo.transportmanager.models.DriverList

/**
 * Spinner adapter for drivers: the row (resource, a single TextView such as item_places) shows the
 * driver's first and last name.
 */
class DriversSpinnerAdapter(context: Context, resource: Int, driversList: ArrayList<DriverList>) :
    ArrayAdapter<DriverList>(context, resource, driversList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(super.getView(position, convertView, parent), position)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(super.getDropDownView(position, convertView, parent), position)
    }

    private fun bindView(view: View, position: Int): View {
        // A null item shows an empty name. The cast needs the row layout's root view to be the
        // TextView.
        val driver = getItem(position)
        (view as TextView).text = "${driver?.first_name.orEmpty()} ${driver?.last_name.orEmpty()}".trim()
        return view
    }
}
