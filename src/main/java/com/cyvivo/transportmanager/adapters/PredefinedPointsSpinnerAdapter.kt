/*
 * Shows pick-up points in a spinner as their address text, using the same layout resource for the
 * closed view and for each drop-down row. getView and getDropDownView follow one pattern: on a
 * fresh row they inflate mResource, find the searchFullText TextView once and store it in a
 * ViewHolder kept as the view's tag. A recycled view gets that holder back from its tag. bindView
 * then writes the address into the cached TextView.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.PickUpPoints

class PredefinedPointsSpinnerAdapter(val mContext: Context, val mResource: Int, val pickUpPointsList : ArrayList<PickUpPoints>) : ArrayAdapter<PickUpPoints>(mContext,mResource,pickUpPointsList) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view = convertView
        val viewHolder: ViewHolder


        if (view == null) {
            viewHolder = ViewHolder()
            view = LayoutInflater.from(context).inflate(mResource, parent, false)
            viewHolder.title = view!!.findViewById(R.id.searchFullText)
            view.tag = viewHolder
        }
        else{
            // The cast holds because every view passed back in was inflated and tagged by this
            // adapter.
            viewHolder =  view.tag as ViewHolder
        }

        val address = pickUpPointsList[position].pickup_point_address

        // A null address skips binding: a new view keeps the layout's own text, and a reused view
        // keeps the text it last showed.
        if(address != null){
            bindView(viewHolder, address)
        }

        return view
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var view = convertView
        val viewHolder: ViewHolder


        if (view == null) {
            viewHolder = ViewHolder()
            view = LayoutInflater.from(context).inflate(mResource, parent, false)
            viewHolder.title = view!!.findViewById(R.id.searchFullText)
            view.tag = viewHolder
        }
        else{
            viewHolder =  view.tag as ViewHolder
        }

        val address = pickUpPointsList[position].pickup_point_address

        if(address != null){
            bindView(viewHolder, address)
        }

        return view
    }

    private fun bindView(viewHolder: ViewHolder, address: String?) {
        viewHolder.title?.text = address
    }

    class ViewHolder {
        /**
         * Stays null if the layout has no searchFullText view, and bindView's safe call then
         * leaves the text unset.
         */
        var title: TextView? = null
    }
}
