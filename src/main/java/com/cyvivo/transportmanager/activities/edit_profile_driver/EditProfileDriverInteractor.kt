/*
 * Builds the driver view and update requests, adds the API key and customer id from CommonInfo,
 * and sends them through the shared ApiService instance with this object registered as its
 * callback. Replies come back to onSuccess or onFailure, which cast the response by request tag
 * and forward it to the listener stored by the latest call.
 */
package com.cyvivo.transportmanager.activities.edit_profile_driver

import android.content.Context
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.UpdateDriverRequest
import com.cyvivo.transportmanager.models.ViewDriverRequest
import com.cyvivo.transportmanager.models.ViewDriverResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class EditProfileDriverInteractor : IApisCallbacks<Any> {

    interface onApiListener {
        fun onSuccess(mResponse: Any, requestTag: String)
        fun onFailure(message: String?)
    }

    private var mContext: Context? = null
    private var mListner: onApiListener? = null

    fun callViewDriverProfileApi(context: Context, driverId: String, mListener: onApiListener) {
        mContext = context
        mListner = mListener
        val request: ViewDriverRequest = ViewDriverRequest()
        // The view path reads credentials from the context argument directly, while the update
        // path reads them through the stored mContext.
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.driver_id = driverId
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callViewDriverApi(request)
    }

    fun callUpdateDriverApi(context: Context, updateDriverRequest: UpdateDriverRequest, mClick: onApiListener) {
        mContext = context
        mListner = mClick
        // The caller's request is filled in place; only customer_id and api_key are set before
        // sending.
        updateDriverRequest.customer_id = CommonInfo.getCustomerId(mContext!!)
        updateDriverRequest.api_key = CommonInfo.getApiKey(mContext!!)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().updateDriver(updateDriverRequest)
    }

    override fun onSuccess(response: Any, requestTag: String) {
        // The view branch and onFailure skip forwarding when no listener is stored, but the update
        // branch dereferences it, so an update reply needs a prior call method to have set the
        // listener. Other tags are ignored.
        if (requestTag.equals("api/fm/driver/view")) {
            val mResponse: ViewDriverResponse = response as ViewDriverResponse
            if (mListner != null)
                mListner!!.onSuccess(mResponse, requestTag)
        } else if (requestTag.equals("api/fm/driver/update")) {
            val mResponse: CommonResponse = response as CommonResponse
            mListner!!.onSuccess(mResponse, requestTag)
        }
    }

    override fun onFailure(errorMessage: String?) {
        if (mListner != null)
            mListner!!.onFailure(errorMessage)
    }

}
