/*
 * Screen contract the presenter drives for progress, success and error messages.
 */
package com.cyvivo.transportmanager.activities.add_bus_assistant

interface AddBusAssistantView {
    fun showProgress()
    fun hideProgress()
    fun onAddBusAssistantSuccess(message: String)
    fun setError(message: String)
}
