/*
 * Callbacks SettingsPresenter uses to drive the settings screen's progress, errors and profile
 * display.
 */
package com.cyvivo.transportmanager.activities.settings

import com.cyvivo.transportmanager.models.UserInfo

interface SettingsView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun setUserInfo(userInfo: UserInfo)
}
