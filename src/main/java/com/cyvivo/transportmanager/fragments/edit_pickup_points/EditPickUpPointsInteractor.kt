/*
 * Adds one request to the add-pick-up-points interactor: the update of an existing trip's points.
 * It handles that reply itself and passes every other reply tag to the parent. The context and
 * listener go into the parent's shared fields. The reply arrives on ApiService's add-trips
 * callback slot, which this object takes before sending.
 */
package com.cyvivo.transportmanager.fragments.edit_pickup_points

import android.content.Context
import com.cyvivo.transportmanager.fragments.add_pickup_points.AddPickUpPointsInteractor
import com.cyvivo.transportmanager.models.PickUpPoints
import com.cyvivo.transportmanager.models.UpdatePickUpPointsRequest
import com.cyvivo.transportmanager.models.UpdatePickUpPointsResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * The add screen's pick-up point requests, plus the update of a stored trip's pick-up points.
 */
class EditPickUpPointsInteractor : AddPickUpPointsInteractor() {

    fun callUpdatePickUpPointsApi(context: Context, pickUpPointsList: ArrayList<PickUpPoints>, tripId: String,
                                  onApiListener: OnApiListener) {
        mContext = context
        mListener = onApiListener
        // UtilsLatest converts the point list into its request form; tripId names the stored trip
        // whose points are replaced.
        val updatePickUpPointsRequest = UpdatePickUpPointsRequest(CommonInfo.getApiKey(context), CommonInfo.getCustomerId(context),
            tripId, UtilsLatest.getPickUpPointsRequest(pickUpPointsList))
        ApiService.getInstance().apisAddTripsCallbacks = this
        ApiService.getInstance().callupdatePickUpPoints(updatePickUpPointsRequest)
    }

    override fun onSuccess(response: Any?, requestTag: String) {
        // Matched on the endpoint tag; any other tag is handled as an add-screen reply by the
        // parent.
        if (requestTag == "api/fm/scheduletrip/update_pickuppoint") {
            // A null reply is turned into the generic error message rather than passed on as a
            // success.
            val updatePickUpPointsResponse = response as UpdatePickUpPointsResponse?
            if (updatePickUpPointsResponse != null) mListener?.onSuccess(updatePickUpPointsResponse, requestTag)
            else mListener?.onFailure(Constants.ERROR_MESSAGE)
        } else {
            super.onSuccess(response, requestTag)
        }
    }
}
