/*
 * Callbacks the splash presenter uses to send the screen to the update prompt or onward.
 */
package com.cyvivo.transportmanager.activities.splash

interface SplashView {

    fun onUpdateAvailable()
    fun onNextScreenLogin()

}
