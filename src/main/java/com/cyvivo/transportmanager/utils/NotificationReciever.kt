/*
 * Listens for the app's NOTIFICATION_RECIEVER broadcast while registered and copies each one into
 * a NotificationData for the communicator given at construction. The owner calls
 * registerNotificationReciever and later unRegisterNotificationReciever on the same instance, both
 * through the stored context.
 */
package com.cyvivo.transportmanager.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.cyvivo.transportmanager.models.NotificationData

class NotificationReciever :BroadcastReceiver {
    /**
     * Context used for both registering and unregistering; when null, neither does anything.
     */
    var mContext: Context?=null
    var notificationRecieverCommunicator: NotificationRecieverCommunicator?=null
    @SuppressLint("NewApi")
    constructor (context: Context?, notificationRecieverCommunicator: NotificationRecieverCommunicator){
        this.mContext=context
        this.notificationRecieverCommunicator=notificationRecieverCommunicator
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent!=null){
            // Each extra is read as a String; a missing key leaves that field null, so the
            // communicator must accept nulls.
            val notificationData= NotificationData()
            notificationData.notification_id=intent.getStringExtra("message_id")
            notificationData.notification_text=intent.getStringExtra("message")
            notificationData.notification_type=intent.getStringExtra("message_type")
            notificationData.notification_date=intent.getStringExtra("message_date")
            notificationData.notification_time=intent.getStringExtra("message_time")
            notificationData.notification_android_link=intent.getStringExtra("notify_link")
            if(notificationRecieverCommunicator!=null){
                notificationRecieverCommunicator?.onRecievedNotification(notificationData)
            }

        }

    }

    fun registerNotificationReciever(){
        val intentFilter= IntentFilter()
        intentFilter.addAction(Constants.NOTIFICATION_RECIEVER)
        if(mContext!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 a runtime receiver must state whether it is exported; NOT_EXPORTED
                // keeps broadcasts from other apps out.
                mContext!!.registerReceiver(this,intentFilter,Context.RECEIVER_NOT_EXPORTED)
            } else {
                mContext!!.registerReceiver(this,intentFilter)
            }
        }
    }
    fun unRegisterNotificationReciever(){
        if(mContext!=null){
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so call this once per registration.
            mContext!!.unregisterReceiver(this)
        }
    }
    /**
     * Called from onReceive, which for a receiver registered this way runs on the main thread.
     */
    interface NotificationRecieverCommunicator{
        fun onRecievedNotification(notificationData: NotificationData)
    }
}
