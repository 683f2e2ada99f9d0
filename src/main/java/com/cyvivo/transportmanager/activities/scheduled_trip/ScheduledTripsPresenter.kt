/*
 * Sits between the trip screen and the interactor. Each public call goes through send, which
 * checks the connection, shows progress and runs the request; replies land in onSuccess or
 * onFailure, which hide progress and pick a view method by the reply's type. A successful delete
 * chains into a fresh list request using the context kept by the last send.
 */
package com.cyvivo.transportmanager.activities.scheduled_trip

import android.content.Context
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.TripListResponse
import com.cyvivo.transportmanager.models.ViewTripResponse
import com.cyvivo.transportmanager.utils.Utils

/**
 * Loads the trip list, views a trip and deletes one; a deleted trip's list is loaded again. A reply
 * with result false shows its message.
 */
class ScheduledTripsPresenter(var mView: ScheduledTripsView?, var mInteractor: ScheduledTripsInteractor) :
    ScheduledTripsInteractor.onApiListener {

    /**
     * Kept by send so onSuccess can reload the list after a delete without being handed a context.
     */
    private var mContext: Context? = null

    fun callTripListApi(context: Context) {
        send(context) { mInteractor.callTripListApi(context, this) }
    }

    fun callViewTripApi(context: Context, tripId: String?) {
        send(context) { mInteractor.callViewTripApi(context, tripId, this) }
    }

    fun callDeleteTripApi(context: Context, tripId: String?) {
        send(context) { mInteractor.callDeleteTripApi(context, tripId, this) }
    }

    /** When offline only the message is shown and nothing is sent. */
    private fun send(context: Context, request: () -> Unit) {
        mContext = context
        if (!Utils.isConnected(context)) {
            mView?.setError(context.resources.getString(R.string.no_internet))
            return
        }
        mView?.showProgress()
        request()
    }

    override fun onSuccess(mResponse: Any) {
        mView?.hideProgress()
        // A reply of any other type only hides progress. result is compared with true, so a null
        // result counts as a refusal; a null list becomes an empty one.
        when (mResponse) {
            is TripListResponse ->
                if (mResponse.result == true) mView?.onTripsList(mResponse.list ?: ArrayList())
                else mView?.setError(mResponse.message)
            is ViewTripResponse ->
                if (mResponse.result == true) mView?.onTripDetails(mResponse) else mView?.setError(mResponse.message)
            is CommonResponse ->
                if (mResponse.getResult()) {
                    mView?.setSuccess(mResponse.getMessage())
                    callTripListApi(mContext!!)
                } else mView?.setError(mResponse.getMessage())
        }
    }

    override fun onFailure(message: String?) {
        mView?.hideProgress()
        mView?.setError(message)
    }
}
