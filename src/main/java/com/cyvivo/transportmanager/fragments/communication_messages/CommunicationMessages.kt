/*
 * Fragment that lists message threads and starts new ones. onViewCreated finds the views, sets the
 * click listener, creates the presenter and the progress dialog, then asks for the list; the
 * dialog exists before that call, since showProgress does nothing while mDialog is null. Tapping
 * the new-message row asks for users, which are shown in a MessageDialog. The dialog sends its
 * choice back through onNewMessage to the presenter, and updateMessageList puts the new thread at
 * the top. Tapping a thread opens Chats with its ids.
 */
package com.cyvivo.transportmanager.fragments.communication_messages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.chats.Chats
import com.cyvivo.transportmanager.adapters.MessagesListAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.dialogs.MessageDialog
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.models.MessagesList
import com.cyvivo.transportmanager.models.UserList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

class CommunicationMessages : BaseFragment(), CommunicationMessagesView, View.OnClickListener,
    MessagesListAdapter.MessagesListAdaptorCommunicator, MessageDialog.MessageDialogCommunicator {

    var messagesList_rv: RecyclerView? = null
    var newMessage_rl: RelativeLayout? = null
    var mContext: Context? = null
    var mPresenter: CommunicationMessagesPresenter? = null
    var mDialog: TransparentProgressDialog? = null
    var messagesLists: MutableList<MessagesList>? = null
    var messagesListAdapter: MessagesListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken once here; later calls use mContext!!, so they expect the fragment to have been
        // created with an activity.
        mContext = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_communication_messages, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
        mPresenter = CommunicationMessagesPresenter(this, CommunicationMessagesInteractor())
        mDialog = TransparentProgressDialog(mContext)
        mPresenter!!.callMessagesList(mContext!!)
    }

    override fun initView(view: View?) {
        messagesList_rv = view?.findViewById(R.id.messages_rv)
        newMessage_rl = view?.findViewById(R.id.new_message_rl)
    }

    override fun initListener() {
        newMessage_rl?.setOnClickListener(this)
    }

    /**
     * Does nothing until onViewCreated has created the presenter.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.new_message_rl -> {
                if (mPresenter != null) {
                    mPresenter!!.callUserList(mContext!!)

                }
            }

        }
    }

    override fun showProgress() {
        if (mDialog != null) {
            if (!mDialog!!.isShowing) {
                mDialog!!.show()
            }
        }
    }

    override fun hideProgress() {
        if (mDialog != null) {
            if (mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(mContext, message)
    }

    /**
     * A null or empty result sets no adapter. messagesLists then holds null or an empty list, so
     * updateMessageList will build the adapter on its first insert.
     */
    override fun onMessageList(messagesList: List<MessagesList>?) {
        this.messagesLists = messagesList?.toMutableList()
        if (messagesLists != null && messagesLists!!.isNotEmpty()) {
            setAdapter(messagesLists!!)
        }
    }

    /**
     * A new adapter is made on each call. It is given this exact list object, which
     * updateMessageList later adds to before calling notifyDataSetChanged.
     */
    private fun setAdapter(messagesList: List<MessagesList>) {
        messagesListAdapter = MessagesListAdapter(context, messagesList, this)
        if (messagesList_rv != null)
            messagesList_rv?.adapter = messagesListAdapter
    }

    /**
     * Both ids go to Chats as extras. Nothing starts while the fragment has no context.
     */
    override fun onSelected(messageId: String, messageToId: String) {
        val intent = Intent(context, Chats::class.java)
        intent.putExtra(Constants.MESSAGE_ID, messageId)
        intent.putExtra(Constants.MESSAGE_TO_ID, messageToId)
        if (context != null)
            context!!.startActivity(intent)
    }

    /**
     * A new dialog is made each time, with this fragment as its communicator, so the user's choice
     * returns through onNewMessage.
     */
    override fun onUserList(userLists: List<UserList>, userRoles: List<String>) {
        MessageDialog(mContext!!, this).show(userLists, userRoles)
    }

    override fun onNewMessage(userList: UserList, subject: String, messageContent: String) {
        mPresenter?.callNewMessage(mContext!!, userList, subject, messageContent)
    }

    /**
     * With no list yet, a new one is made and an adapter attached, since none exists. Otherwise
     * the thread is inserted at index 0, the list is redrawn, and it scrolls to the top so the new
     * thread is visible.
     */
    override fun updateMessageList(messagesList: MessagesList) {
        if (messagesLists == null || messagesLists!!.isEmpty()) {
            messagesLists = ArrayList()
            messagesLists!!.add(messagesList)
            setAdapter(messagesLists!!)
        } else {
            messagesLists!!.add(0, messagesList)
            messagesListAdapter?.notifyDataSetChanged()
            messagesList_rv?.smoothScrollToPosition(0)
        }
    }

}
