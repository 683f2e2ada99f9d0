/*
 * Checks connectivity, shows progress and sends the change through the interactor, then maps the
 * reply onto the view. Progress is hidden on both replies.
 */
package com.cyvivo.transportmanager.activities.change_password

import android.content.Context
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.ChangePasswordRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.utils.Utils

class ChangePasswordPresenter(
    var mView: ChangePasswordView?,
    var mInteractor: ChangePasswordInteractor?
) : ChangePasswordInteractor.OnApiListener {

    fun callChangePassword(mContext: Context, changePasswordRequest: ChangePasswordRequest) {
        if (!Utils.isConnected(mContext))
            // Offline, nothing is sent and no progress shows.
            mView?.setError(mContext.getString(R.string.no_internet))
        else {
            mView?.showProgress()
            mInteractor?.callChangePassword(mContext, changePasswordRequest, this)
        }
    }

    /**
     * The tag is not checked here; the interactor forwards only non-null replies from the change
     * password route, so the cast holds.
     */
    override fun onSuccess(mResponse: Any?, requestTag: String?) {
        mView?.hideProgress()
        val response = mResponse as CommonResponse
        if (response.result)
            mView?.onChangePasswordSuccess(response.message)
        else
            mView?.setError(response.message)
    }

    override fun onFailure(message: String?) {
        mView?.hideProgress()
        mView?.setError(message)
    }
}
