/*
 * Coordinates the users screen. It checks the network, shows progress and asks the interactor for
 * counts. On success it turns the response into role rows based on the logged-in user's role, and
 * on failure it passes the message to the view. mContext, stored in callUserCount, is later read
 * by getUserTitleList.
 */
package com.cyvivo.transportmanager.activities.users

import android.content.Context
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.UserCountResponse
import com.cyvivo.transportmanager.models.UserTitleList
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

class UsersPresenter(val mView: UsersView, val mInteractor: UsersInteractor) :
    UsersInteractor.OnApiListener {
    var mContext: Context? = null

    /**
     * The context is stored for getUserTitleList, which runs later inside onSuccess.
     */
    fun callUserCount(mContext: Context) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext)) {
            mView.setError(Constants.ERROR_MESSAGE)
        } else {
            mView.showProgress()
            mInteractor.callUserCountApi(mContext, this)
        }
    }

    /**
     * Progress is hidden before the tag check, so a response with another tag still dismisses the
     * dialog.
     */
    override fun onSuccess(mResponse: Any?, requestTag: String?) {
        mView.hideProgress()
        if (requestTag == "api/fm/user/count") {
            val mUserCountResponse = mResponse as UserCountResponse
            // A null result throws. When the result is false, the server's message is shown
            // instead of the list.
            if (mUserCountResponse.getResult()!!) {
                mView.setUserTitleList(getUserTitleList(mUserCountResponse))
            } else {
                mView.setError(mUserCountResponse.getMessage()!!)
            }
        }
    }

    /**
     * Rows are built in a fixed order: transport managers (customers only), fleet managers
     * (customers or transport managers), drivers (always) and bus assistants (when enabled). For a
     * transport manager with bus assistants enabled, the rows are fleet manager, driver and bus
     * assistant. This order also sets the slice colors.
     */
    private fun getUserTitleList(userCountResponse: UserCountResponse): ArrayList<UserTitleList> {
        val userTitleLists = ArrayList<UserTitleList>()
        if (CommonInfo.isCustomer(mContext!!)) {
            val data = UserTitleList()
            data.userTitle = Constants.TRANSPORT_MANAGER_TITLE
            data.userCount = userCountResponse.getTransport_Manager_count()
            data.userImage = R.drawable.transport_manager_dash_icon
            userTitleLists.add(data)
        }

        if (CommonInfo.isCustomer(mContext!!) || CommonInfo.isTransportManager(mContext!!)) {
            val data = UserTitleList()
            data.userTitle = Constants.FLEET_MANAGER_TITLE
            data.userCount = userCountResponse.getFleet_manager_count()
            data.userImage = R.drawable.fleet_manager_dash_icon
            userTitleLists.add(data)
        }

        val data = UserTitleList()
        data.userTitle = Constants.DRIVER_TITLE
        data.userCount = userCountResponse.getDriver_count()
        data.userImage = R.drawable.driver_dash_icon
        userTitleLists.add(data)

        if (CommonInfo.isShowBusAssisstants(mContext!!)) {
            val d = UserTitleList()
            d.userTitle = Constants.BUS_ASSISSTANT_TITLE
            d.userCount = userCountResponse.getBus_assistants_count()
            d.userImage = R.drawable.bus_assistant_dash_icon
            userTitleLists.add(d)
        }
        return userTitleLists
    }

    override fun onFailure(message: String?) {
        mView.hideProgress()
        // The message must be non-null here.
        mView.setError(message!!)
    }
}
