/*
 * Sits between TripsView and TripsInteractor. It checks connectivity, shows progress and starts
 * the request. When the reply comes back, it hides progress and turns a TripsCountResponse into
 * count, list and error calls on the view.
 */
package com.cyvivo.transportmanager.fragments.trips

import android.content.Context
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.TripsCountResponse
import com.cyvivo.transportmanager.utils.Utils

class TripsPresenter(val mView: TripsView, val mInteractor: TripsInteractor) : TripsInteractor.OnApiListener {

    var mContext: Context? = null

    fun callTripsCountApi(mContext: Context) {
        this.mContext = mContext
        if (mView != null) {
            when {
                // When offline, only the error is shown: no progress dialog appears and no request
                // is sent.
                !Utils.isConnected(mContext) -> mView.setError(mContext.resources.getString(R.string.no_internet))
                else -> {
                    mView.showProgress()
                    mInteractor.callTripsCountApi(mContext, this)
                }
            }
        }
    }

    override fun onSuccess(mResponse: Any, requestTag: String) {
        mView.hideProgress()
        // Only replies tagged with the trips count path are handled; any other tag just hides
        // progress.
        if (requestTag.equals("api/fm/trips/count")) {
            val response = mResponse as TripsCountResponse
            if (response.result!!) {
                // Upcoming and ongoing counts come from list sizes, for example 3 upcoming trips
                // gives "3"; a null list gives the string "null".
                mView.setTripsCount(
                    response.scheduled_trip_count,
                    response.dispatch_trip_count,
                    response.upcoming_trips?.size.toString(),
                    response.ongoing_trips?.size.toString()
                )

                // A null or empty list shows that list's error label instead of an adapter.
                if (response.upcoming_trips != null && !response.upcoming_trips!!.isEmpty()) {
                    mView.setUpcomingTripsList(response.upcoming_trips!!)
                } else {
                    mView.setUpcomingTripsListError()
                }

                if (response.ongoing_trips != null && !response.ongoing_trips!!.isEmpty()) {
                    mView.setOngoingTripsList(response.ongoing_trips!!)
                } else {
                    mView.setOngoingTripsListError()
                }
            } else
                mView.setError(response.message!!)
        }
    }

    /**
     * Progress is hidden before the error so the dialog does not stay over the message.
     */
    override fun onFailure(message: String) {
        mView.hideProgress()
        mView.setError(message)
    }
}
