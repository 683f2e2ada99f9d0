/*
 * Mediates between EditTransportManagerView and the interactor: each request first checks
 * connectivity, shows progress and hands itself to the interactor as listener, and every reply
 * hides progress before showing details, a success message or an error. Offline requests only set
 * an error and never reach the interactor.
 */
package com.cyvivo.transportmanager.activities.edit_transport_manager

import android.content.Context

import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.UpdateTransportManagerRequest
import com.cyvivo.transportmanager.models.ViewTransportManagerResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

class EditTransportManagerPresenter(val mView: EditTransportManagerView,
                                     val mInteractor: EditTransportManagerInteractor) :
    EditTransportManagerInteractor.OnApiListener {

    var mContext: Context? = null

    fun callViewTransportManagerProfile(mContext: Context, transportManagerId: String) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext))
            mView.setError("We regret for the inconvenience. Please try after some time")
        else {
            mView.showProgress()
            mInteractor.callViewTransportManagerProfileApi(mContext, transportManagerId, this)
        }
    }

    fun callUpdateTransportManagerProfile(mContext: Context, updateTransportManagerRequest: UpdateTransportManagerRequest) {
        this.mContext = mContext

        if (!Utils.isConnected(mContext))
            mView.setError(Constants.ERROR_MESSAGE)
        else {
            mView.showProgress()
            mInteractor.callUpdateTransportManagerProfileApi(mContext, updateTransportManagerRequest, this)
        }
    }

    override fun onSuccess(mResponse: Any, requestTag: String) {
        mView.hideProgress()
        when (requestTag) {
            "api/fm/transportmanager/view" -> {
                val response = mResponse as ViewTransportManagerResponse

                // The view reply must carry a non-null result, and on true a non-empty list; only
                // the first list entry is shown, and on false the server's message becomes the
                // error.
                if (response.result!!)
                    mView.setTransportManagerDetails(response.list!![0])
                else
                    mView.setError(response.message!!)
            }

            "api/fm/transportmanager/update" -> {
                val response: CommonResponse = mResponse as CommonResponse

                // An update reply passes its message to the view whether it succeeded or failed.
                if (response.result)
                    mView.onUpdateTransportManagerSuccess(response.message)
                else
                    mView.setError(response.message)
            }
        }
    }

    override fun onFailure(message: String?) {
        mView.hideProgress()
        // A null failure message, which the interactor can forward, falls back to
        // Constants.ERROR_MESSAGE.
        mView.setError(message ?: Constants.ERROR_MESSAGE)
    }
}
