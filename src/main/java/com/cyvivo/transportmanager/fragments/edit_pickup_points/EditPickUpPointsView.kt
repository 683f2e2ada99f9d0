package com.cyvivo.transportmanager.fragments.edit_pickup_points

import com.cyvivo.transportmanager.fragments.add_pickup_points.AddPickUpPointsView
import com.cyvivo.transportmanager.models.PickUpPoints

/**
 * The pick-up points of a trip being edited: the same callbacks as when it is added, with its list
 * of bus stops and its update instead of the add.
 */
interface EditPickUpPointsView : AddPickUpPointsView {

    fun setBusStopPointsList(pickUpPointsList: ArrayList<PickUpPoints>)
    fun onUpdatePickUpPointSuccess(message: String)

    override fun setPickUpPointsList(pickUpPointsList: ArrayList<PickUpPoints>) = setBusStopPointsList(pickUpPointsList)

    override fun onAddPickUpPointSuccess(message: String) = onUpdatePickUpPointSuccess(message)
}
