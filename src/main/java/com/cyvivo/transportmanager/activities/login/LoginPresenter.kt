/*
 * Runs the login, registration and email-verification flow for the login screen. Each public call
 * method stores the context and checks connectivity. If connected, it shows progress and passes
 * the request to the interactor with this presenter as the listener; otherwise it reports a
 * no-internet error. Results come back through onSuccess, which branches on the request tag: it
 * either saves the returned user data into CommonInfo or passes a verification code to the view.
 * tempUserId is set by a registration, or by a login or verify response for an unverified account,
 * and callResendToken depends on it.
 */
package com.cyvivo.transportmanager.activities.login

import android.app.Activity
import android.content.Context
import com.google.firebase.iid.FirebaseInstanceId
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.RegisterResponse
import com.cyvivo.transportmanager.models.UserResponse
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

/**
 * It is the Presenter class for Login page
 * It communicates with [LoginInteractor][LoginInteractor]
 * to handle the business logic for the [Login][Login]
 * It calls the respective methods of the interactor
 * and updates the result in [LoginView][LoginView]
 */

class LoginPresenter(
    login: Login,
    private val mInteractor: LoginInteractor
) : LoginInteractor.onApiListener {
    /**
     * Temporary id from the last response that asked for verification; it stays null until then,
     * and callResendToken shows an error instead of calling the API while it is null or empty.
     */
    private var tempUserId: String? = null
    /**
     * Holds the context from the latest call method so that onSuccess can write to CommonInfo;
     * onSuccess relies on a call method having run first.
     */
    private var mContext: Context? = null
    private val mView: LoginView = login
    init {
        // Runs when the presenter is built, so the FCM token is requested before any login or
        // registration call.
        setFCMToken(login)
    }
    fun callLogin(mContext: Context, email: String?, password: String?) {
        this.mContext = mContext
        if (Utils.isConnected(mContext)) {
            mView.showProgress()
            mInteractor.callLoginApi(email, password, mContext, this)
        } else {
            mView.setError(
                mContext.resources.getString(R.string.no_internet)
            )
        }
    }

    fun callRegister(
        mContext: Context,
        customerName: String,
        customerEmailID: String,
        nationality: String,
        password: String
    ) {
        this.mContext = mContext
        if (Utils.isConnected(mContext)) {
            mView.showProgress()
            mInteractor.callRegisterApi(customerName, customerEmailID, nationality, password, mContext, this)
        } else {
            mView.setError(
                mContext.resources.getString(R.string.no_internet)
            )
        }
    }

    fun callVerifyToken(mContext: Context, token: String) {
        this.mContext = mContext
        if (Utils.isConnected(mContext)) {
            mView.showProgress()
            mInteractor.callTokenVerifyApi(token, mContext, this)
        } else {
            mView.setError(
                mContext.resources.getString(R.string.no_internet)
            )
        }
    }
    fun callResendToken(mContext: Context) {
        this.mContext = mContext
        if (Utils.isConnected(mContext)) {
            // Without an id from an earlier registration or unverified login there is nothing to
            // resend, so the user is asked to sign up again.
            if (!tempUserId.isNullOrEmpty()) {
                mView.showProgress()
                mInteractor.callResendTokenApi(tempUserId!!, mContext, this)
            } else {
                mView.setError(
                    "There seem to be an error in user sign up process.Please sign up one more time"
                )
            }
        } else {
            mView.setError(
                mContext.resources.getString(R.string.no_internet)
            )
        }
    }

    fun setFCMToken(activity: Activity?) {
        // Firebase is only asked when the stored token equals Constants.EMPTY; the success
        // listener is scoped to the activity, and the new token is saved for later use.
        if (CommonInfo.getFCMToken(activity!!) == Constants.EMPTY) {
            FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener(activity) { instanceIdResult ->
                    // Get new Instance ID token
                    val mToken = instanceIdResult.token
                    CommonInfo.setFCMToken(activity, mToken)
                }
        }
    }

    override fun onSuccess(mResponse: Any?, requestTag: String?) {
        mView.hideProgress()
        // Login and token verification both return a UserResponse, so a successful verify logs the
        // user in the same way a login does.
        if (requestTag == "api/fm/login" || requestTag == "api/fm/register/verify") {
            val response = mResponse as UserResponse
            if (response.isResult) {
                // The API key, ids, profile fields and customer settings are all stored before
                // setLoggedIn and onLoginSuccess, so the next screen can read them.
                CommonInfo.setApiKey(this.mContext!!, response.api_key)
                CommonInfo.setCustomerId(this.mContext!!, response.customer_id.toString())
                CommonInfo.setUserId(this.mContext!!, response.user_id.toString())
                CommonInfo.setUserName(this.mContext!!, response.user.user_name)
                CommonInfo.setUserLastName(this.mContext!!, response.user.user_last_name)
                CommonInfo.setUserEmail(this.mContext!!, response.user.user_email)
                CommonInfo.setUserProfilePic(this.mContext!!, response.user.user_profile_pic)
                CommonInfo.setUserRole(this.mContext!!, response.user.user_role)
                CommonInfo.setCustomerMapKey(this.mContext!!, response.customer_google_map_api_key)
                CommonInfo.setBusAssistantsStatus(this.mContext!!, response.settings_busassistant_role)
                CommonInfo.setDispatchTripsStatus(this.mContext!!, response.settings_dispatch_trip)
                CommonInfo.setRegistrationStatus(this.mContext!!,response.is_registered)
                CommonInfo.setLoggedIn(this.mContext!!)
                mView.onLoginSuccess()
            } else {
                // A failed result with is_verified false means the account exists but is not
                // verified yet: the temp id is kept for resending, and the view gets the code
                // rather than an error.
                if (response.is_verified !=null && !(response.is_verified)){
                    tempUserId = response.temp_user_id
                    mView.onToken(response.verification_code!!, response.message)
                } else
                    mView.setError(response.message)
            }
        } else if (requestTag == "api/fm/register") {
            val response = mResponse as RegisterResponse
            // On success, registration stores the temp id and passes the code to onToken with a
            // fixed success message.
            if (response.result!!) {
                tempUserId = response.temp_user_id
                mView.onToken(response.verification_code!!, Constants.VERIFICATION_TOKEN_SUCCESS)
            } else {
                mView.setError(response.message!!)
            }
        } else if (requestTag == "api/fm/user/resend_verification_code"){
            val response = mResponse as RegisterResponse
            if (response.result!!) {
                // Resending leaves tempUserId unchanged, so repeated resends reuse the same id.
                mView.onResendToken(response.verification_code!!, Constants.VERIFICATION_TOKEN_SUCCESS)
            } else {
                mView.setError(response.message!!)
            }
        }
    }

    override fun onFailure(message: String?) {
        // Hides the progress shown by the call method before showing the failure message.
        mView.hideProgress()
        mView.setError(message!!)
    }

}
