/*
 * Checks connectivity, shows progress and passes the add request to the interactor, then turns its
 * reply into either a success message or an error on the view. Progress is shown just before
 * sending and hidden on either reply.
 */
package com.cyvivo.transportmanager.activities.add_transport_manager

import android.content.Context
import com.cyvivo.transportmanager.models.AddTransportManagerRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.utils.Utils

class AddTransportManagerPresenter(
    var mView: AddTransportManagerView?,
    var mInteractor: AddTransportManagerInteractor?
) : AddTransportManagerInteractor.OnApiListener {

    var mContext: Context? = null

    fun callAddTransportManager(mContext: Context, addTransportManagerRequest: AddTransportManagerRequest) {
        this.mContext = mContext
        // Offline, the request is not sent and no progress shows; the view only gets a fixed
        // message.
        if (!Utils.isConnected(mContext))
            mView?.setError("We regret for the inconvenience. Please try after some time")
        else {
            mView?.showProgress()
            mInteractor?.callAddTransportManager(mContext, addTransportManagerRequest, this)
        }
    }

    override fun onSuccess(mResponse: Any?, requestTag: String?) {
        mView?.hideProgress()
        if (requestTag == "api/fm/transportmanager/add") {
            // Non-null here, because the interactor forwards only non-null bodies under this tag.
            val response = mResponse as CommonResponse
            if (response.result)
                mView?.onAddTransportManagerSuccess(response.message)
            else
                mView?.setError(response.message)
        }
    }

    override fun onFailure(message: String?) {
        mView?.hideProgress()
        mView?.setError(message!!)
    }
}
