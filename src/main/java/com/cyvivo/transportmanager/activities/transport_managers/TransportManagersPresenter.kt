/*
 * Sits between the transport-manager screen and the interactor. It checks connectivity, shows
 * progress, starts list and delete calls, and turns replies into view calls. It keeps the row of
 * the delete in flight so that a refused or failed delete can restore it on screen.
 */
package com.cyvivo.transportmanager.activities.transport_managers

import android.content.Context

import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.TransportManagerList
import com.cyvivo.transportmanager.models.TransportManagerResponse
import com.cyvivo.transportmanager.utils.Utils

class TransportManagersPresenter(
    val mView: TransportManagersView,
    val mInteractor: TransportManagersInteractor
) : TransportManagersInteractor.OnApiListener {

    var mContext: Context? = null
    var transportManagerList: TransportManagerList? = null
    /**
     * The swiped row of the delete in flight, so a rejected or failed delete can restore it. -1
     * means no delete has been sent; transportManagerList is cleared once the reply is in.
     */
    var position: Int = -1

    fun callTransportManagerList(mContext: Context){
        this.mContext = mContext

        if(!Utils.isConnected(mContext)){
            // Offline, no progress is shown and no call is made.
            mView.setError("We regret for the inconvenience. Please try after some time")
        } else {
            mView.showProgress()

            mInteractor.callTransportManagerListApi(mContext, this)
        }
    }

    fun callDeleteTransportManager(mContext: Context, transportManager: TransportManagerList, pos: Int) {
        this.mContext = mContext

        if(!Utils.isConnected(mContext)) {
            // Offline, the swiped row is restored at once. position and transportManagerList are
            // not set, since no reply will come.
            mView.onDeleteTransportManagerError(pos, transportManager, "We regret for the inconvenience. Please try after some time")
        } else {
            this.position = pos
            this.transportManagerList = transportManager

            mView.showProgress()

            // Throws if the row has no id, after progress is already showing.
            val id = transportManager.id!!

            mInteractor.callDeleteTransportManagerApi(mContext, id, this)
        }
    }

    override fun onSuccess(mResponse: Any?, requestTag: String) {
        mView.hideProgress()
        if (requestTag == "api/fm/transportmanager/list") {
            var response: TransportManagerResponse = mResponse as TransportManagerResponse
            if (response.result) {
                // The !! throws if the server reports success without a list.
                mView.onTransportManagerList(response.list!!)

            } else {
                mView.setError(response.message)
            }
        } else if (requestTag == "api/fm/transportmanager/delete") {
            val response = mResponse as CommonResponse
            if (response.result) {
                mView.onDeleteTransportManagerSuccess(response.message)
            } else {
                mView.onDeleteTransportManagerError(position, transportManagerList!!, response.message)
            }
            // Cleared after each delete reply, so a later list failure is not mistaken for a
            // failed delete.
            transportManagerList = null
        }
    }

    override fun onFailure(message: String?) {
        mView.hideProgress()
        // With a delete pending, the failure restores the row. For example, swiping row 3 and
        // losing the network puts row 3 back with the message. position is never reset, so
        // transportManagerList being null is what marks a list failure.
        if (transportManagerList != null && position != -1)
            mView.onDeleteTransportManagerError(position, transportManagerList!!, message)
        else
            mView.setError(message)
        transportManagerList = null
    }

}
