/*
 * Builds the info window for pick-up point markers on a Google map, taking its data from the
 * PickUpPoints object held in the marker's tag. Each call to getInfoWindow inflates a new
 * pick_up_point_infowindow view and fills in the address and marker count. It then chooses the
 * badge background through getBackgroundDrawable. getInfoContents returns null because the whole
 * window is already supplied, and the view fields are overwritten on each call, so they only point
 * at the latest window.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.PickUpPoints

class CustomInfoWindowPickUpPoints(var mContext: Context?) : GoogleMap.InfoWindowAdapter {

    // UI widgets of the info window
    var title_tv: TextView? = null
    var pickUpPointCount_tv: TextView? = null
    var pickUpPointCount_rl: RelativeLayout? = null

    override fun getInfoWindow(marker: Marker?): View? {   // supply a custom view as the whole window
        val inflater = LayoutInflater.from(mContext)
        val v = inflater.inflate(R.layout.pick_up_point_infowindow, null)

        // the marker's tag carries the pick-up point model
        val pickUpPointsModel = marker?.tag as PickUpPoints

        // find the views and fill in the text and badge background
        title_tv = v.findViewById(R.id.title_tv)
        pickUpPointCount_tv = v.findViewById(R.id.pickup_points_count_tv)
        pickUpPointCount_rl = v.findViewById(R.id.pickup_points_count_rl)

        // Reaching here means the tag cast succeeded; a marker without a PickUpPoints tag throws
        // before any view is filled.
        title_tv?.text = pickUpPointsModel.pickup_point_address
        pickUpPointCount_tv?.text = pickUpPointsModel.markerCount.toString()

        // With a null context the safe calls yield null, which clears the badge background.
        pickUpPointCount_rl?.background = mContext?.resources?.getDrawable(
            getBackgroundDrawable(pickUpPointsModel.colorPatternCount)
        )


        // return the view
        return v

    }

    override fun getInfoContents(p0: Marker?): View? {
        return null
    }

    /**
     * Maps colorPatternCount to a circle drawable, for example 1 to circle2 and 3 to circle4, up
     * to 4 to circle5; 0, negative values and anything above 4 keep the circle1 default.
     */
    fun getBackgroundDrawable(colorPatternCount: Int): Int {
        var backgroundDrawable = R.drawable.circle1
        when (colorPatternCount) {
            1 -> backgroundDrawable = R.drawable.circle2
            2 -> backgroundDrawable = R.drawable.circle3
            3 -> backgroundDrawable = R.drawable.circle4
            4 -> backgroundDrawable = R.drawable.circle5
        }
        return backgroundDrawable
    }


}
