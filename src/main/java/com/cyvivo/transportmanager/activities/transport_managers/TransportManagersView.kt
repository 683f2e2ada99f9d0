/*
 * Callbacks the transport-manager presenter drives: progress, error and success messages, a fresh
 * list, and restoring a row at its old position when a delete fails.
 */
package com.cyvivo.transportmanager.activities.transport_managers

import com.cyvivo.transportmanager.models.TransportManagerList

interface TransportManagersView {

    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun onTransportManagerList(list: ArrayList<TransportManagerList>)
    fun onDeleteTransportManagerSuccess(message: String?)
    fun onDeleteTransportManagerError(position: Int, transportManagerList: TransportManagerList, message: String?)

}
