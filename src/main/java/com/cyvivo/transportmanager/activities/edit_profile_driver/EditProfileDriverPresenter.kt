/*
 * Connects an EditProfileDriverView to the driver interactor. Both call methods check
 * connectivity, show progress and delegate with this presenter as the listener; when offline, a
 * call only reports an error. onSuccess and onFailure hide progress and then, based on the request
 * tag, show driver details, an update success message or an error.
 */
package com.cyvivo.transportmanager.activities.edit_profile_driver

import android.content.Context
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.UpdateDriverRequest
import com.cyvivo.transportmanager.models.ViewDriverResponse
import com.cyvivo.transportmanager.utils.Utils

class EditProfileDriverPresenter(
    mView: EditProfileDriverView?,
    mInteractor: EditProfileDriverInteractor?
) : EditProfileDriverInteractor.onApiListener {

    var mView: EditProfileDriverView? = mView
    var mInteractor: EditProfileDriverInteractor? = mInteractor
    var mContext: Context? = null

    fun callViewDriver(mContext: Context, driverId: String) {
        this.mContext = mContext
        // Returning before showProgress leaves no spinner to hide and never calls the interactor.
        if (!Utils.isConnected(mContext)) {
            if (mView!=null)
            mView!!.setError("We regret for the inconvenience. Please try after some time")
            return
        }
        if (mView!=null)
        mView!!.showProgress()
        if (mInteractor!=null)
        mInteractor!!.callViewDriverProfileApi(mContext, driverId, this)
    }

    fun callUpdateDriver(mContext: Context, updateDriverRequest: UpdateDriverRequest) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext)) {
            if (mView!=null)
            mView!!.setError("We regret for the inconvenience. Please try after some time")
            return
        }
        if (mView!=null)
        mView!!.showProgress()
        if (mInteractor!=null)
        mInteractor!!.callUpdateDriverApi(mContext, updateDriverRequest, this)
    }

    override fun onSuccess(mResponse: Any, requestTag: String) {
        if (mView!=null)
            mView!!.hideProgress()

        if (requestTag.equals("api/fm/driver/view")) {
            // For the view tag, a result of true passes list[0] to setDriverDetails, so a
            // one-driver list shows that driver. A result of false shows the server message. The
            // result, the first entry and the message are asserted non-null.
            val mResponses: ViewDriverResponse = mResponse as ViewDriverResponse
            if (mResponses.result!!) {
                if (mView!=null)
                    mView!!.setDriverDetails(mResponses.list?.get(0)!!)
            } else {
                if (mView!=null)
                    mView!!.setError(mResponses.message!!)
            }
        }
        else if (requestTag.equals("api/fm/driver/update")) {
            val mResponses: CommonResponse = mResponse as CommonResponse
            // On update, the same message field goes either to onUpdateDriverSuccess or to
            // setError, depending on result.
            if (mResponses.result) {
                if (mView!=null)
                mView!!.onUpdateDriverSuccess(mResponses.message)
            } else {
                if (mView!=null)
                mView!!.setError(mResponses.message)
            }
        }

    }

    /**
     * Progress is hidden before the error is shown, and the message is asserted non-null.
     */
    override fun onFailure(message: String?) {
        if (mView!=null)
            mView!!.hideProgress()
        if (mView!=null)
            mView!!.setError(message!!)
    }

}
