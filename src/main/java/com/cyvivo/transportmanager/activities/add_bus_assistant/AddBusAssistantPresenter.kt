/*
 * Checks the connection, shows progress and hands the request to the interactor, then turns its
 * success or failure callback into a view update: progress is hidden, then a success message or an
 * error is shown.
 */
package com.cyvivo.transportmanager.activities.add_bus_assistant

import android.content.Context
import com.cyvivo.transportmanager.models.AddBusAssistantRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.utils.Utils

class AddBusAssistantPresenter(
    var mView: AddBusAssistantView?,
    var mInteractor: AddBusAssistantInteractor?
) : AddBusAssistantInteractor.OnApiListener {

    var mContext: Context? = null

    fun callAddBusAssistant(mContext: Context, addBusAssistantRequest: AddBusAssistantRequest) {
        this.mContext = mContext

        // With no connection the request is never sent and progress is never shown, so there is
        // nothing to hide.
        if (!Utils.isConnected(mContext))
            mView?.setError("We regret for the inconvenience. Please try after some time")
        else {
            mView?.showProgress()
            mInteractor?.callAddBusAssistant(mContext, addBusAssistantRequest, this)
        }
    }

    override fun onSuccess(mResponse: Any?, requestTag: String?) {
        mView?.hideProgress()

        if (requestTag!! == "api/fm/helper/add") {
            val response = mResponse as CommonResponse
            // A successful call can still carry result false, and its message is then shown as an
            // error.
            if (response.result) {
                mView?.onAddBusAssistantSuccess(response.message)
            } else
                mView?.setError(response.message)
        }
    }

    override fun onFailure(message: String?) {
        mView?.hideProgress()
        mView?.setError(message!!)
    }
}
