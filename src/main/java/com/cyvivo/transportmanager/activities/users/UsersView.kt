/*
 * Contract through which the presenter drives the users screen's progress, errors and rows.
 */
package com.cyvivo.transportmanager.activities.users

import com.cyvivo.transportmanager.models.UserTitleList

interface UsersView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String)
    /**
     * Receives rows in display order. The same order is used for the chart slices.
     */
    fun setUserTitleList(userTitleLists: ArrayList<UserTitleList>)
}
