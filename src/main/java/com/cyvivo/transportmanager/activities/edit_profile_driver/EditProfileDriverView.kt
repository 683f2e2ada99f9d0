package com.cyvivo.transportmanager.activities.edit_profile_driver

import com.cyvivo.transportmanager.adapters.ViewDriver

/**
 * Screen contract for editing a driver: toggling progress, showing driver details, confirming an
 * update and showing errors.
 */
interface EditProfileDriverView {

    fun showProgress()
    fun hideProgress()
    fun setDriverDetails(viewDriver: ViewDriver)
    fun onUpdateDriverSuccess(message: String)
    fun setError(message: String)

}
