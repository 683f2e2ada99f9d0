/*
 * Loads the thread's messages on open and sends replies through ChatsPresenter. Both ids are read
 * from the intent in onCreate before the presenter runs. The load uses the message id, and a reply
 * uses both ids plus the typed text. onMessageDetails replaces the list's adapter and scrolls to
 * its last entry, and onReplySuccess empties the reply box.
 */
package com.cyvivo.transportmanager.activities.chats

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.adapters.ChatsListAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.models.MessageDetailsList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.validations.Validations

/**
 * One message thread, opened with Constants.MESSAGE_ID and MESSAGE_TO_ID (the other party): its
 * messages, and a reply box under them.
 */
class Chats : BaseActivity(), View.OnClickListener, ChatsView {

    private var chats_rv: RecyclerView? = null
    private var message_et: EditText? = null
    private var mDialog: TransparentProgressDialog? = null
    private var mPresenter: ChatsPresenter? = null
    private var messageId: String? = null
    private var messageToId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chats)
        messageId = intent.getStringExtra(Constants.MESSAGE_ID)
        messageToId = intent.getStringExtra(Constants.MESSAGE_TO_ID)
        mDialog = TransparentProgressDialog(this)
        mPresenter = ChatsPresenter(this, ChatsInteractor())
        initView()
        initListener()
        // Requested after initView, since the reply fills the chats_rv found there.
        mPresenter?.callMessageDetails(this, messageId!!)
    }

    override fun initView() {
        chats_rv = findViewById(R.id.chats_rv)
        message_et = findViewById(R.id.message_et)
    }

    override fun initListener() {
        findViewById<View>(R.id.img_back).setOnClickListener(this)
        findViewById<View>(R.id.send_cv).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.send_cv -> {
                // The text goes out untrimmed; Validations.isMessageValid alone decides whether it
                // may be sent.
                val message = message_et?.text.toString()
                if (!Validations.isMessageValid(message))
                    message_et?.error = getString(R.string.please_enter_message_txt)
                else
                    mPresenter?.callMessageReply(this, messageId!!, messageToId!!, message)
            }
        }
    }

    override fun showProgress() {
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(this, message)
    }

    override fun onMessageDetails(messageDetailsLists: List<MessageDetailsList>?) {
        // A null list is shown as empty rather than skipped, so the adapter is always replaced.
        val list = messageDetailsLists ?: ArrayList()
        chats_rv?.adapter = ChatsListAdapter(this, list)
        // Scrolls to the last index, for example position 4 for 5 messages; an empty list skips
        // this, since size - 1 would be -1.
        if (list.isNotEmpty()) chats_rv?.scrollToPosition(list.size - 1)
    }

    override fun onReplySuccess() {
        // Only clears the box; the message list here changes only when onMessageDetails is called
        // again.
        message_et?.setText("")
    }
}
