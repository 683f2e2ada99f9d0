/*
 * Callbacks the presenter uses to report progress, success and errors.
 */
package com.cyvivo.transportmanager.activities.change_password

interface ChangePasswordView {
    fun showProgress()
    fun hideProgress()
    fun onChangePasswordSuccess(message: String?)
    fun setError(message: String?)
}
