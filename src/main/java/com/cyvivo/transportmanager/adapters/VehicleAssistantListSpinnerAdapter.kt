package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.BusAssistantList

/**
 * Spinner adapter that lists helper names. The constructor values are copied into nullable fields
 * in init so the view methods can read them.
 */
class VehicleAssistantListSpinnerAdapter(
    mContext: Context,
    mResource: Int,
    busAssistantLists: ArrayList<BusAssistantList>
) : ArrayAdapter<BusAssistantList>(mContext, mResource, busAssistantLists) {
    var mContext: Context? = null
    var mResource: Int? = null
    var busAssistantLists: ArrayList<BusAssistantList>? = null

    //get a list of items to associate with the spinner
    init {
        this.mContext = mContext
        this.mResource = mResource
        this.busAssistantLists = busAssistantLists
    }

    //get a view for each row item(each time a row is inflated
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val view: View
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = ViewHolder()
            val inflater = LayoutInflater.from(context)
            // mResource must be a layout containing a TextView with id searchFullText, otherwise
            // the cast below throws.
            view = inflater.inflate(mResource!!, parent, false)

            //finding views
            val titleTextView: TextView =
                view.findViewById(R.id.searchFullText)


            //assign views to view holder
            viewHolder.title = titleTextView

            view.tag = viewHolder
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            view = convertView
            // Reused rows are expected to carry the ViewHolder tag set when they were created
            // above. A view without that tag would fail this cast.
            viewHolder = view.tag as ViewHolder
        }
        // position indexes the same list given to ArrayAdapter. Any position outside its size
        // throws.
        val helper_name = busAssistantLists!![position].helper_name
        bindView(viewHolder, helper_name)
        return view
    }

    /**
     * Drop-down rows are built exactly like getView, so the open list and the closed spinner show
     * the same helper name.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val view: View
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = ViewHolder()
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(mResource!!, parent, false)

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
        val helper_name = busAssistantLists!![position].helper_name
        bindView(viewHolder, helper_name)
        return view
    }

    private fun bindView(viewHolder: ViewHolder, helperName: String) {


        viewHolder.title?.text = helperName

    }


    /*
    * A view holder object for our spinner row item
    * */
    class ViewHolder {
        var title: TextView? = null
    }


}
