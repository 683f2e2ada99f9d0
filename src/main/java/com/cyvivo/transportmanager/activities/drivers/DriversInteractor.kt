/*
 * Builds the driver list and delete requests from the values CommonInfo holds for the signed-in
 * user and sends them through the ApiService singleton. It registers itself as the ApiService
 * callback object and then forwards each reply to an onApiListener, picking the response type by
 * request tag. A single mListner field is overwritten by every call, so replies go to whichever
 * listener made the most recent request.
 */
package com.cyvivo.transportmanager.activities.drivers

import android.content.Context

import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.DriverResponse
import com.cyvivo.transportmanager.models.ViewDriverRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class DriversInteractor:IApisCallbacks<Any> {
    private var mListner: onApiListener? = null
    private var mContext: Context? =null

    fun callDriverListApi(context: Context?, mClick: onApiListener?) {
        mListner = mClick
        mContext=context
        val request= HomeDataRequest()
        request.setApi_key(CommonInfo.getApiKey(context!!))
        request.setCustomer_id(CommonInfo.getCustomerId(context))
        // Only fleet managers send their user id; other users request the list by customer id
        // alone.
        if (CommonInfo.isFleetManager(context))
        {
            request.setUser_id(CommonInfo.getUserId(context))
        }
        request.setLanguage(CommonInfo.getLanguage(context))
        ApiService.getInstance().callDriverListApi(request)
        ApiService.getInstance().setApisCallbacks(this)
    }

    fun callDeleteDriverApi(context: Context?,driverId:String,mClick: onApiListener?)
    {

        mListner = mClick
        mContext=context
        val request=ViewDriverRequest()
        request.setApi_key(CommonInfo.getApiKey(context!!))
        request.setCustomer_id(CommonInfo.getCustomerId(context))
        request.setDriver_id(driverId)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callDeleteDriverApi(request)



    }

    override fun onSuccess(response: Any, requestTag: String) {
        // Replies whose tag matches neither of these paths are dropped, and the listener is never
        // called for them.
        if (requestTag == "api/fm/driver/list") {
            mListner!!.onSuccess(response as DriverResponse, requestTag)
        } else if (requestTag == "api/fm/driver/delete") {
            mListner!!.onSuccess(response as CommonResponse, "api/fm/driver/delete")
        }

    }

    /**
     * No request tag reaches this method, so the listener must work out for itself which request
     * failed.
     */
    override fun onFailure(errorMessage: String) {
        mListner!!.onFailure(errorMessage)

    }

    /**
     * Implemented by DriversPresenter. onSuccess receives a DriverResponse or CommonResponse
     * according to the tag.
     */
    interface onApiListener {
        fun onSuccess(mResponse: Any?, requestTag: String)
        fun onFailure(message: String?)
    }
}
