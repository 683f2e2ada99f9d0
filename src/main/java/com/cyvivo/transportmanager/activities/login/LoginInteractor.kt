/*
 * Turns login, registration, token-resend and token-verify calls into request objects for the
 * shared ApiService instance, and relays the results to a listener. Each call method stores the
 * given listener and context, fills in its request, starts the API call and registers this object
 * as the ApiService callback receiver. onSuccess then picks the response type from the request tag
 * and passes the response on; onFailure passes the message straight through.
 */
package com.cyvivo.transportmanager.activities.login

import android.content.Context

import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.LoginRequest
import com.cyvivo.transportmanager.models.RegisterRequest
import com.cyvivo.transportmanager.models.RegisterResponse
import com.cyvivo.transportmanager.models.TokenVerifyRequest
import com.cyvivo.transportmanager.models.UserResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class LoginInteractor : IApisCallbacks<Any> {
    /**
     * Holds only the listener of the most recent call, so overlapping calls on one interactor
     * report to the last caller.
     */
    private var mListner: onApiListener? = null
    private var mContext: Context? = null
    fun callLoginApi(username: String?, password: String?, context: Context?, mClick: onApiListener?) {
        mListner = mClick
        mContext = context
        val request = LoginRequest()
        request.app_type = CommonInfo.getAppType()
        request.device_os = CommonInfo.getOS()
        // Both device lookups need a non-null context; a null context throws here before any
        // request is sent.
        request.device_id = CommonInfo.getDeviceId(mContext!!)
        request.device_token = CommonInfo.getFCMToken(context!!)
        request.username = username
        request.password = password
        ApiService.getInstance().callLoginApi(request)
        ApiService.getInstance().setApisCallbacks(this)
    }

    fun callRegisterApi(
        customerName: String,
        customerEmailID: String,
        nationality: String,
        password: String,
        context: Context?,
        mClick: onApiListener?
    ) {
        mListner = mClick
        mContext = context
        val request = RegisterRequest()
        request.customer_name = customerName
        request.customer_email = customerEmailID
        request.customer_nationality = nationality
        request.customer_password = password
        ApiService.getInstance().callRegisterApi(request)
        ApiService.getInstance().setApisCallbacks(this)
    }

    fun callResendTokenApi(tempUserId: String, context: Context?, mClick: onApiListener?) {
        mListner = mClick
        mContext = context
        val request = HomeDataRequest()
        // The resend request reuses HomeDataRequest and carries only the user id it is given.
        request.user_id = tempUserId
        ApiService.getInstance().callResendTokenApi(request)
        ApiService.getInstance().setApisCallbacks(this)
    }

    fun callTokenVerifyApi(token: String, context: Context?, mClick: onApiListener?) {
        mListner = mClick
        mContext = context
        val request = TokenVerifyRequest()
        request.verification_code = token
        request.device_token = CommonInfo.getFCMToken(context!!)
        request.device_id = CommonInfo.getDeviceId(context)
        request.app_type = CommonInfo.getAppType()
        request.device_os = CommonInfo.getOS()
        request.language = CommonInfo.getLanguage(context)
        ApiService.getInstance().callTokenVerifyApi(request)
        ApiService.getInstance().setApisCallbacks(this)
    }

    override fun onSuccess(response: Any, requestTag: String) {
        // Tags not listed here are ignored. A response whose type doesn't match the cast for its
        // tag throws ClassCastException.
        when (requestTag) {
            "api/fm/login", "api/fm/register/verify" -> {
                val userResponse = response as UserResponse
                mListner!!.onSuccess(userResponse, requestTag)
            }
            "api/fm/register", "api/fm/user/resend_verification_code" -> {
                val registerResponse = response as RegisterResponse
                mListner!!.onSuccess(registerResponse, requestTag)
            }
        }
    }

    override fun onFailure(errorMessage: String) {
        // Needs a listener stored by an earlier call; if none is stored, the !! throws.
        mListner!!.onFailure(errorMessage)
    }

    /**
     * The listener methods take Any, so a receiver must cast the response according to the tag.
     */
    interface onApiListener {
        fun onSuccess(mResponse: Any?, requestTag: String?)
        fun onFailure(message: String?)
    }
}
