/*
 * Decides whether the store lists a different version from the installed one. When online, it
 * fetches and scrapes the store page on the disk-IO executor and then hops to the main thread to
 * tell the view. When offline, it sends the view straight on.
 */
package com.cyvivo.transportmanager.activities.splash

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log

import com.cyvivo.transportmanager.utils.AppExecutors
import com.cyvivo.transportmanager.utils.Utils

import org.jsoup.Jsoup

class SplashPresenter(private val mContext: Context, private val mView: SplashView) {

    private var latestVersion: String? = null
    /**
     * pInfo!! throws if the package lookup failed, so the null check at the comparison never sees
     * that case.
     */
    val currentVersionName: String?
        get() {

            val pm = mContext.packageManager
            var pInfo: PackageInfo? = null

            try {
                pInfo = pm.getPackageInfo(mContext.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return pInfo!!.versionName

        }

    fun checkUpdates() {

        Log.e("checking", Utils.isConnected(mContext).toString())
        if (Utils.isConnected(mContext)) {
            AppExecutors.getInstance().diskIO().execute {
                try {
                    // Takes the own text of the eighth match (index 7) of the selector. Any
                    // failure is caught, including a timeout after 30 s, a network error or fewer
                    // than eight matches. latestVersion then keeps its earlier value, which is
                    // null on the first check.
                    latestVersion = Jsoup.connect(
                        "https://play.google.com/store/apps/details?id=" + mContext.packageName + "&hl=it"
                    ).timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select(".hAyfc .htlgb")[7]
                        .ownText()


                } catch (e: Exception) {
                    e.printStackTrace()
                }

                AppExecutors.getInstance().mainThread().execute {
                    // A plain string comparison. "1.2" against "1.3" counts as an update, and so
                    // does any other mismatch. A null or empty scrape goes on to login.
                    if (latestVersion.isNullOrEmpty() || currentVersionName == null || latestVersion == currentVersionName) {
                        mView.onNextScreenLogin()
                    } else {
                        mView.onUpdateAvailable()
                    }
                }
            }
        } else {
            mView.onNextScreenLogin()
        }
    }
}
