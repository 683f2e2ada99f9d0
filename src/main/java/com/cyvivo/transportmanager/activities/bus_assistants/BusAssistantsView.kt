/*
 * Covers loading the assistant list and deleting one assistant, each outcome arriving through its
 * own callback, while the progress and error methods are shared by both.
 */
package com.cyvivo.transportmanager.activities.bus_assistants

import com.cyvivo.transportmanager.models.BusAssistantList

import java.util.ArrayList

/**
 * Callbacks the presenter uses to update the bus assistant screen.
 */
interface BusAssistantsView {
    fun showProgress()

    fun hideProgress()

    fun setError(message: String?)

    fun onBusAssistantsList(list: ArrayList<BusAssistantList>)

    fun onDeleteBusAssistantSuccess(message: String?)

    /**
     * A failed delete hands back the row's position and entry along with the message; a successful
     * delete passes only the message.
     */
    fun onDeleteBusAssistantError(position: Int, busAssistantList: BusAssistantList, message: String?)
}
