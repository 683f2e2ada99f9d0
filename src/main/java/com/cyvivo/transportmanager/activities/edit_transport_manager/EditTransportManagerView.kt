package com.cyvivo.transportmanager.activities.edit_transport_manager

import com.cyvivo.transportmanager.models.ViewTransportManager

/**
 * Screen callbacks the presenter uses: progress toggling, showing a loaded transport manager,
 * errors and update success notices.
 */
interface EditTransportManagerView {
    fun showProgress()
    fun hideProgress()
    fun setTransportManagerDetails(viewTransportManager: ViewTransportManager)
    fun setError(message: String)
    fun onUpdateTransportManagerSuccess(message: String?)
}
