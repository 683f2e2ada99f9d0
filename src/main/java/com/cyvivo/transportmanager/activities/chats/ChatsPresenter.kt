/*
 * Checks connectivity, shows progress and asks ChatsInteractor for a thread or a reply, then turns
 * the tagged response into view calls. The context and message id of the latest call are kept
 * because the reload after a reply needs them.
 */
package com.cyvivo.transportmanager.activities.chats

import android.content.Context
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.MessageDetailsResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

/**
 * Reads one thread and sends replies to it; after a reply the thread is read again.
 */
class ChatsPresenter(var mView: ChatsView?, var mInteractor: ChatsInteractor?) : ChatsInteractor.OnApiListener {

    var mContext: Context? = null
    var messageId: String? = null

    fun callMessageDetails(mContext: Context, messageId: String) {
        this.mContext = mContext
        this.messageId = messageId
        // When offline, only the error is shown; progress never starts, so no hideProgress is
        // owed.
        if (!Utils.isConnected(mContext)) {
            mView?.setError(Constants.ERROR_MESSAGE)
        } else {
            mView?.showProgress()
            mInteractor?.callMessageDetailsApi(mContext, messageId, this)
        }
    }

    fun callMessageReply(mContext: Context, messageId: String, messageToId: String, message: String) {
        this.mContext = mContext
        this.messageId = messageId
        if (!Utils.isConnected(mContext)) {
            mView?.setError(Constants.ERROR_MESSAGE)
        } else {
            mView?.showProgress()
            mInteractor?.callMessageReplyApi(mContext, messageId, messageToId, message, this)
        }
    }

    override fun onSuccess(mResponse: Any?, requestTag: String?) {
        mView?.hideProgress()
        // A tag matching neither endpoint only hides the progress.
        if (requestTag == "api/fm/message/detail") {
            val response = mResponse as MessageDetailsResponse
            // result is compared with true, so a null result counts as a failure and shows the
            // server's message.
            if (response.result == true) mView?.onMessageDetails(response.list)
            else mView?.setError(response.message)
        } else if (requestTag == "api/fm/message/reply") {
            val response = mResponse as CommonResponse
            if (response.result) {
                mView?.onReplySuccess()
                // Starts another request, which shows progress again right after it was hidden;
                // when offline it ends in setError after onReplySuccess has already run.
                callMessageDetails(mContext!!, messageId!!)
            } else mView?.setError(response.message)
        }
    }

    override fun onFailure(message: String?) {
        mView?.hideProgress()
        mView?.setError(message)
    }
}
