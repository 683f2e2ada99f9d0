/*
 * Builds the list and delete requests from stored credentials and sends them through the shared
 * ApiService. Replies are forwarded to a single listener, each cast by request tag. Only the
 * latest listener and context are kept, so any reply goes to whoever made the most recent call.
 */
package com.cyvivo.transportmanager.activities.transport_managers

import android.content.Context

import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.TransportManagerResponse
import com.cyvivo.transportmanager.models.ViewTransportManagerRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class TransportManagersInteractor : IApisCallbacks<Any> {

    private var mListner: OnApiListener? = null
    private var mContext: Context? = null

    fun callTransportManagerListApi(context: Context?, mClick: OnApiListener?) {
        this.mListner = mClick
        this.mContext = context

        // The list request carries the api key, customer id and language.
        var request: HomeDataRequest = HomeDataRequest()

        request.api_key = CommonInfo.getApiKey(context!!)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.language = CommonInfo.getLanguage(context)
        ApiService.getInstance().callTransportManagerListApi(request)
        ApiService.getInstance().setApisCallbacks(this)
    }

    fun callDeleteTransportManagerApi(context: Context?, transportManagerId: String, mClick: OnApiListener?) {
        this.mListner= mClick
        this.mContext = context

        // The delete request carries the api key, customer id and the manager id to delete.
        val request = ViewTransportManagerRequest()
        request.api_key = CommonInfo.getApiKey(context!!)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.tm_id = transportManagerId

        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callDeleteTransportManagerApi(request)
    }

    /**
     * Tags are the endpoint paths. A reply with any other tag is dropped without reaching the
     * listener.
     */
    override fun onSuccess(response: Any, requestTag: String) {
        if(requestTag == "api/fm/transportmanager/list") {
            mListner!!.onSuccess(response as TransportManagerResponse, requestTag)
        } else if(requestTag == "api/fm/transportmanager/delete"){
            mListner!!.onSuccess(response as CommonResponse, requestTag)
        }
    }

    /**
     * A failure carries no tag, so the listener cannot tell which call failed and must rely on its
     * own state.
     */
    override fun onFailure(errorMessage: String) {
        mListner!!.onFailure(errorMessage)
    }

    interface OnApiListener {

        /**
         * The response arrives as Any? and the listener casts it by requestTag.
         */
        fun onSuccess(mResponse: Any?, requestTag: String)
        fun onFailure(message: String?)
    }


}
