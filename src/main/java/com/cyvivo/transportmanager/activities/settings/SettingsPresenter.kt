/*
 * Sits between SettingsView and SettingsInteractor. callUserInfo checks connectivity, shows
 * progress and starts the request. The listener callbacks hide progress, store the profile fields
 * in CommonInfo, and hand the result or an error back to the view.
 */
package com.cyvivo.transportmanager.activities.settings

import android.content.Context

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.UserInfo
import com.cyvivo.transportmanager.models.UserInfoResponse
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Utils

class SettingsPresenter(var mView: SettingsView?, var mInteractor: SettingsInteractor?) : SettingsInteractor.onApiListener {
    var mContext: Context? = null
    /**
     * Loads the user's profile from the server
     * @param mContext
     */
    fun callUserInfo(mContext: Context) {
        this.mContext = mContext
        if (mView != null) {
            // When offline, the view gets the no_internet string, and no progress dialog or
            // request is started.
            if (!Utils.isConnected(mContext)) {
                mView!!.setError(mContext.resources.getString(R.string.no_internet))
            } else {
                mView!!.showProgress()
                mInteractor!!.callProfileInfoApi(mContext, this)
            }
        }
    }


    override fun onSuccess(mResponse: Any, requestTag: String) {
        mView?.hideProgress()
        if (requestTag.equals("api/fm/user/info")) {
            val response = mResponse as UserInfoResponse
            // A false result shows the server's message and saves nothing.
            if (response.result!!) {
                val userInfo: UserInfo? = response.list
                // Fields are saved before setUserInfo because the view redraws its header from
                // CommonInfo; a null list or field throws here.
                CommonInfo.setUserName(mContext!!, userInfo?.user_name!!)
                CommonInfo.setUserLastName(mContext!!, userInfo.user_last_name!!)
                CommonInfo.setUserEmail(mContext!!, userInfo.user_email!!)
                CommonInfo.setUserProfilePic(mContext!!, userInfo.user_profile_pic!!)
                mView?.setUserInfo(response.list!!)
            }else mView?.setError(response.message)
        }
    }

    override fun onFailure(message: String?) {
        mView?.hideProgress()
        mView?.setError(message)
    }


}
