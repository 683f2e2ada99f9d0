/*
 * Reuses the add-points presenter for every step except saving, which goes through the edit
 * interactor's update request. Replies are told apart by type. An UpdatePickUpPointsResponse ends
 * the progress and reports success or an error. Any other reply goes to the parent's handling.
 */
package com.cyvivo.transportmanager.fragments.edit_pickup_points

import android.content.Context
import com.cyvivo.transportmanager.fragments.add_pickup_points.AddPickUpPointsPresenter
import com.cyvivo.transportmanager.models.PickUpPoints
import com.cyvivo.transportmanager.models.UpdatePickUpPointsResponse
import com.cyvivo.transportmanager.utils.Constants

/**
 * The add screen's pick-up point work, saving with the update of the stored trip's points.
 */
class EditPickUpPointsPresenter(val mEditView: EditPickUpPointsView, val mEditInteractor: EditPickUpPointsInteractor) :
    AddPickUpPointsPresenter(mEditView, mEditInteractor) {

    fun updatePickUpPoints(context: Context, pickUpPointsList: ArrayList<PickUpPoints>, tripId: String) {
        // connected comes from the parent; when offline nothing is sent and progress is never
        // shown.
        if (connected(context)) {
            mView.showProgress()
            mEditInteractor.callUpdatePickUpPointsApi(context, pickUpPointsList, tripId, this)
        }
    }

    override fun onSuccess(mResponse: Any?, requestTag: String) {
        if (mResponse is UpdatePickUpPointsResponse) {
            mView.hideProgress()
            // A null result counts as failure. A missing message falls back to Constants.EMPTY on
            // success and to Constants.ERROR_MESSAGE on failure.
            if (mResponse.result == true) mEditView.onUpdatePickUpPointSuccess(mResponse.message ?: Constants.EMPTY)
            else mView.setError(mResponse.message ?: Constants.ERROR_MESSAGE)
        } else {
            super.onSuccess(mResponse, requestTag)
        }
    }
}
