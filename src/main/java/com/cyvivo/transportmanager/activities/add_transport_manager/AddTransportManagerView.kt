/*
 * Callbacks AddTransportManagerPresenter uses to show progress, the success message and errors.
 */
package com.cyvivo.transportmanager.activities.add_transport_manager

interface AddTransportManagerView {
    fun showProgress()
    fun hideProgress()
    fun onAddTransportManagerSuccess(message: String)
    fun setError(message: String)
}
