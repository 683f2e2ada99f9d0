package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.VehicleDrivers

/**
 * Spinner adapter for driver names. The constructor values are kept in nullable fields that the
 * view methods read.
 */
class VehicleDriversSpinnerAdapter(
    context: Context,
    resource: Int,
    vehicleDriversList: ArrayList<VehicleDrivers>
) : ArrayAdapter<VehicleDrivers>(context, resource, vehicleDriversList) {
    var mContext: Context? = null
    var resource: Int? = null
    var vehicleDriversList: ArrayList<VehicleDrivers>? = null


    //get a list of items to associate with the spinner
    init {
        this.mContext = context
        this.resource = resource
        this.vehicleDriversList = vehicleDriversList
        // This reads the constructor parameter rather than the nullable field, so it cannot be
        // null here.
        Log.e("checking","vehicleDriversList.size : " + vehicleDriversList.size)
    }

    //get a view for each row item(each time a row is inflated
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val view: View

        Log.e("checking","kkkkkkkkkkkkkkkkkkkkkkkkkk")
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = ViewHolder()
            val inflater = LayoutInflater.from(context)
            // resource must be a layout containing a TextView with id searchFullText, otherwise
            // the cast below throws.
            view = inflater.inflate(resource!!, parent, false)

            //finding views
            val titleTextView: TextView =
                view.findViewById(R.id.searchFullText)

            //assign views to view holder
            viewHolder.title = titleTextView

            view.tag = viewHolder
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            view = convertView
            viewHolder = view.tag as ViewHolder
        }
        bindView(viewHolder, vehicleDriversList!!, position)
        return view
    }

    /**
     * Each drop-down row shows driver_name for its position.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val view: View
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = ViewHolder()
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(resource!!, parent, false)

            //finding views
            val titleTextView: TextView =
                view.findViewById(R.id.searchFullText)

            //assign views to view holder
            viewHolder.title = titleTextView
            view.tag = viewHolder
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            view = convertView
            // Views this adapter creates always get a ViewHolder tag, which is what makes this
            // cast hold for reused rows.
            viewHolder = view.tag as ViewHolder
        }
        bindView(viewHolder, vehicleDriversList!!, position)
        return view
    }

    private fun rowview(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val view: View
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = ViewHolder()
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(resource!!, parent, false)

            //finding views
            val titleTextView: TextView =
                view.findViewById(R.id.searchFullText)

            //assign views to view holder
            viewHolder.title = titleTextView

            view.tag = viewHolder
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            view = convertView
            viewHolder = view.tag as ViewHolder
        }
        bindView(viewHolder, vehicleDriversList!!, position)
        return view
    }

    /**
     * The list is passed in explicitly. position must be within its size, or get throws
     * IndexOutOfBoundsException.
     */
    private fun bindView(
        viewHolder: VehicleDriversSpinnerAdapter.ViewHolder,
        vehicleDriversList: ArrayList<VehicleDrivers>,
        position: Int
    ) {
        // If the holder's title is null, the text is not set.
        viewHolder.title?.text = vehicleDriversList.get(position).driver_name

    }

    /*
    * A view holder object for our spinner row item
    * */
    class ViewHolder {
        var title: TextView? = null
    }

}
