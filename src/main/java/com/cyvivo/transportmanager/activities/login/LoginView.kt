/*
 * Callbacks through which the presenter updates the login screen with progress, errors, successful
 * login and verification codes.
 */
package com.cyvivo.transportmanager.activities.login

interface LoginView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String)
    fun onLoginSuccess()
    fun onToken(token: String, message: String)
    fun onResendToken(token:String,message:String)
}
