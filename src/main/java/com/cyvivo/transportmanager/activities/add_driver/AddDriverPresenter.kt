/*
 * Connects AddDriverView to AddDriverInteractor. callAddDriver checks connectivity, shows progress
 * and starts the request with itself as listener. The interactor's callbacks then hide progress
 * and report to the view.
 */
package com.cyvivo.transportmanager.activities.add_driver

import android.content.Context

import com.cyvivo.transportmanager.models.AddDriverRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

class AddDriverPresenter(var mView: AddDriverView?, var mInteractor: AddDriverInteractor?) : AddDriverInteractor.OnApiListener {
    var mContext: Context? = null

    fun callAddDriver(mContext: Context, addDriverRequest: AddDriverRequest) {
        this.mContext = mContext
        // When offline, the view gets Constants.ERROR_MESSAGE and neither a request nor a progress
        // indicator is started.
        if (!Utils.isConnected(mContext))
            mView?.setError(Constants.ERROR_MESSAGE)
        else {
            mView?.showProgress()
            mInteractor?.callAddDriverApi(mContext, addDriverRequest, this)
        }

    }

    override fun onSuccess(mResponse: Any?, requestTag: String?) {
        mView?.hideProgress()
        when (requestTag) {
            "api/fm/driver/add" -> {
                val mDriverResponse = mResponse as CommonResponse
                // A request can reach the server and still be refused: a false result sends the
                // server's message to setError instead of the success callback.
                if (mDriverResponse.result)
                    mView?.onAddDriverSuccess(mDriverResponse.message)
                else
                    mView?.setError(mDriverResponse.message)

            }
        }
    }

    override fun onFailure(message: String?) {
        mView?.hideProgress()
        mView?.setError(message!!)
    }
}
