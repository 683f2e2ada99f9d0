/*
 * Sits between the bus assistant screen and the interactor: it checks connectivity, shows
 * progress, sends the request and turns replies into view calls. A delete records the removed
 * row's position and item before sending. onSuccess and onFailure use that record to restore the
 * row when the delete is refused or fails, and they clear it once the delete is answered.
 */
package com.cyvivo.transportmanager.activities.bus_assistants

import android.content.Context

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.BusAssistantList
import com.cyvivo.transportmanager.models.BusAssistantListResponse
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.utils.Utils

class BusAssistantsPresenter(
    private val mView: BusAssistantsView,
    private val mInteractor: BusAssistantsInteractor
) : BusAssistantsInteractor.onApiListener {
    /**
     * The row removed by the delete in flight, put back when the delete is refused or fails.
     */
    var position: Int = -1
    /**
     * Non-null only while a delete awaits its reply; onFailure uses this to tell a failed delete
     * from a failed list load.
     */
    var busAssistantList: BusAssistantList? = null

    fun callBusAssistantListApi(mContext: Context) {
        if (!Utils.isConnected(mContext))
            mView.setError(mContext.resources.getString(R.string.no_internet))
        else {
            mView.showProgress()
            mInteractor.callBusAssistantListApi(mContext, this)
        }
    }

    fun callDeleteBusAssistantApi(mContext: Context, busAssistant: BusAssistantList, pos: Int) {
        if (!Utils.isConnected(mContext))
            // Offline, the row is restored at once through the error callback, and the stored
            // state is left alone.
            mView.onDeleteBusAssistantError(pos, busAssistant, mContext.resources.getString(R.string.no_internet))
        else {
            position = pos
            busAssistantList = busAssistant
            mView.showProgress()
            mInteractor.callDeleteBusAssistantApi(mContext, busAssistant.id!!, this)
        }
    }

    override fun onSuccess(mResponse: Any?, requestTag: String) {
        mView.hideProgress()
        if (requestTag == "api/fm/helper/list") {
            val response = mResponse as BusAssistantListResponse
            // The result is compared with true, so a null result counts as a refusal.
            if (response.result == true) {
                mView.onBusAssistantsList(response.list!!)
            } else {
                mView.setError(response.message)
            }
        } else if (requestTag == "api/fm/helper/delete") {
            val response = mResponse as CommonResponse
            if (response.result) {
                mView.onDeleteBusAssistantSuccess(response.message)
            } else {
                mView.onDeleteBusAssistantError(position, busAssistantList!!, response.message)
            }
            // Cleared on either outcome, so a later failure is not mistaken for this delete.
            busAssistantList = null
        }
    }

    override fun onFailure(message: String?) {
        mView.hideProgress()
        val removed = busAssistantList
        if (removed != null) {
            busAssistantList = null
            mView.onDeleteBusAssistantError(position, removed, message)
        } else {
            mView.setError(message)
        }
    }
}
