/*
 * Builds the vehicle-list request from stored account details, sends it through the shared
 * ApiService and forwards the outcome to the listener it was given. callVehicleListApi must run
 * before any callback, because it sets mListner, which onSuccess and onFailure use. A success is
 * passed on only for the "api/fm/vehicle/list" tag, with the response cast to VehicleResponse.
 * Every failure message is passed on as it is.
 */
package com.cyvivo.transportmanager.activities.vehicle_listing

import android.content.Context
import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.VehicleResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class VehicleListingInteractor : IApisCallbacks<Any> {

    private lateinit var mListner: onApiListener
    private lateinit var mContext: Context

    fun callVehicleListApi(context: Context, mClick: onApiListener) {
        mListner = mClick
        mContext = context
        val request: HomeDataRequest = HomeDataRequest()
        request.api_key = CommonInfo.getApiKey(mContext)
        request.customer_id = CommonInfo.getCustomerId(mContext)
        /** only fleet managers send their user id **/
        if(CommonInfo.isFleetManager(mContext)){
            request.user_id = CommonInfo.getUserId(mContext)
        }
        request.language = CommonInfo.getLanguage(mContext)
        ApiService.getInstance().callVehicleListApi(request)
        // Registers this interactor with the ApiService instance so that results come back to
        // onSuccess and onFailure below.
        ApiService.getInstance().setApisCallbacks(this)
    }

    override fun onSuccess(response : Any,requestTag : String) {
        when (requestTag) {
            "api/fm/vehicle/list" -> {
                val mResponse: VehicleResponse = response as VehicleResponse
                mListner.onSuccess(mResponse, requestTag)
            }
        }
    }

    override fun onFailure(errorMessage:String) {
        mListner.onFailure(errorMessage)
    }

    /**
     * Implemented by the presenter, which receives both outcomes from this interactor.
     */
    interface onApiListener {
        fun onSuccess(mResponse: Any,requestTag : String)
        fun onFailure(message: String?)
    }
}
