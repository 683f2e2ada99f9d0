/*
 * Connects an EditProfileBusAssistantView to the interactor. Each call method records the context,
 * checks connectivity, shows progress and then delegates to the interactor, passing itself as the
 * listener. Replies reach onSuccess or onFailure, which hide progress first and then show details,
 * a success message or an error. The view and the interactor are both nullable, and each use is
 * guarded, so a missing one is simply skipped.
 */
package com.cyvivo.transportmanager.activities.edit_profile_bus_assistant

import android.content.Context
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.UpdateBusAssistantRequest
import com.cyvivo.transportmanager.models.ViewAssistantResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

class EditProfileBusAssistantPresenter(
    mView: EditProfileBusAssistantView?,
    mInteractor: EditProfileBusAssistantInteractor?
) : EditProfileBusAssistantInteractor.onApiListener {

    var mView: EditProfileBusAssistantView? = mView
    var mInteractor: EditProfileBusAssistantInteractor? = mInteractor
    var mContext: Context? = null

    fun callViewBusAssistantProfile(mContext: Context, busAssistantId: String) {
        this.mContext = mContext
        // When offline, the method reports an error and returns before showProgress, so no spinner
        // is left running and no request is made.
        if (!Utils.isConnected(mContext)) {
            if (mView != null)
                mView!!.setError("We regret for the inconvenience. Please try after some time")
            return
        }
        if (mView != null)
            mView!!.showProgress()
        if (mInteractor != null)
            mInteractor!!.callViewBusAssistantProfileApi(mContext, busAssistantId, this)
    }

    fun callUpdateBusAssistantProfile(
        mContext: Context,
        updateBusAssistantRequest: UpdateBusAssistantRequest
    ) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext)) {
            if (mView != null)
                // The update path reports Constants.ERROR_MESSAGE, while the view path above
                // passes literal text.
                mView!!.setError(Constants.ERROR_MESSAGE)
            return
        }
        if (mView != null)
            mView!!.showProgress()
        if (mInteractor != null)
            mInteractor!!.callUpdateBusAssistantProfileApi(
                mContext, updateBusAssistantRequest, this
            )
    }

    override fun onSuccess(mResponse: Any, requestTag: String) {
        if (mView != null)
            mView!!.hideProgress()
        // For the view tag, a result of true shows the first list entry, so a one-assistant list
        // fills the form with that entry. A result of false shows the server message. The result,
        // the first entry and the message are all asserted non-null. An unmatched tag only hides
        // progress.
        if (requestTag.equals("api/fm/helper/view")) {
            val mResponse: ViewAssistantResponse = mResponse as ViewAssistantResponse
            if (mResponse.result!!) {
                if (mView != null)
                    mView!!.setVehicleAssistantDetails(mResponse.list?.get(0)!!)
            } else {
                if (mView != null)
                    mView!!.setError(mResponse.message!!)
            }
        } else if (requestTag.equals("api/fm/helper/update")) {
            val mResponse: CommonResponse = mResponse as CommonResponse
            // If result is true, the server message goes to onUpdateVehicleAssistantSuccess;
            // otherwise the same field goes to setError.
            if (mResponse.result) {
                if (mView != null)
                    mView!!.onUpdateVehicleAssistantSuccess(mResponse.message)
            } else {
                if (mView != null)
                    mView!!.setError(mResponse.message)
            }
        }
    }

    override fun onFailure(message: String?) {
        if (mView != null)
            mView!!.hideProgress()
        if (mView != null)
            // The message is asserted non-null before it is shown.
            mView!!.setError(message!!)
    }

}
