/*
 * Splash screen that, once storage permission is held, asks the presenter whether the store has a
 * newer version than the installed one. A newer version opens the update dialog, whose choices
 * come back through onUpdate and onUpdateCancel. Otherwise, after a two-second pause, the screen
 * moves to Dashboard or Login depending on the stored login state. onCreate must build the
 * presenter and dialog before init runs, because init and the permission result handler both call
 * the presenter.
 */
package com.cyvivo.transportmanager.activities.splash

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.dashboard.Dashboard
import com.cyvivo.transportmanager.activities.login.Login
import com.cyvivo.transportmanager.dialogs.UpdateDialog
import com.cyvivo.transportmanager.permissions.Permissions
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Utils

class Splash : AppCompatActivity(), SplashView, UpdateDialog.UpdateDialogCommunicator {

    var mPresenter: SplashPresenter? = null
    var mUpdateDialog: UpdateDialog? = null
    var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        mContext = this
        // The activity is also the SplashView, so the presenter's verdict comes back into
        // onUpdateAvailable or onNextScreenLogin.
        mPresenter = SplashPresenter(mContext!!, this)
        mUpdateDialog = UpdateDialog(mContext!!, this)

        init()

    }

    /**
     * When checkStoragePermission returns false, nothing starts here; the update check is then
     * driven from onRequestPermissionsResult.
     */
    fun init() {

        if (Permissions.checkStoragePermission(mContext))
            mPresenter?.checkUpdates()

    }

    override fun onUpdateAvailable() {

        mUpdateDialog?.show()

    }

    /**
     * Opens the app's store page through the market scheme and closes the splash, so Back does not
     * land here. With no app for that scheme it goes on as if the update were cancelled.
     */
    override fun onUpdate() {

        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            return onUpdateCancel()
        }

        finish()

    }

    /**
     * Declining the update takes the same route as having no update.
     */
    override fun onUpdateCancel() {
        onNextScreenLogin()
    }

    override fun onNextScreenLogin() {

        // The no-argument Handler posts to the calling thread's looper; the presenter only calls
        // onNextScreenLogin on the main thread. Both branches finish the splash, so Back does not
        // return to it.
        Handler().postDelayed({
            val intent: Intent = if (CommonInfo.isLoggedIn(mContext!!))
                Intent(this, Dashboard::class.java)
            else
                Intent(this, Login::class.java)

            startActivity(intent)
            finish()

        }, 2000)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == Permissions.STORAGE_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter?.checkUpdates()
            } else {
                Utils.setErrorMessage(mContext!!, getString(R.string.please_grant_storage_permission_txt))
                // If a rationale should be shown, permission is asked for again. If not, as after
                // a permanent denial, the update check runs anyway.
                if (Permissions.isStoragePermissionRational(this)) {
                    Permissions.checkStoragePermission(mContext)
                } else {
                    mPresenter?.checkUpdates()
                }
            }
        }
    }

}
