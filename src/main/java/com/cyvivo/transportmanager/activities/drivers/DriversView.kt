/*
 * Callbacks the presenter calls to update the driver screen. The delete error callback carries the
 * removed row and its index for reinsertion.
 */
package com.cyvivo.transportmanager.activities.drivers

import com.cyvivo.transportmanager.models.DriverList

import java.util.ArrayList

interface DriversView {
    fun showProgress()

    fun hideProgress()

    fun setError(message: String?)

    fun onDriversList(list: ArrayList<DriverList>)

    fun onDeleteDriverSuccess(message: String?)

    fun onDeleteDriverError(position: Int,driverList: DriverList, message: String?)
}
