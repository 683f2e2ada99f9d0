/*
 * Screen operations the add-driver presenter drives: progress toggling, the success message and
 * error display.
 */
package com.cyvivo.transportmanager.activities.add_driver

interface AddDriverView {

    fun showProgress()
    fun hideProgress()
    fun onAddDriverSuccess(message: String)
    fun setError(message: String)
}
