/*
 * Binds one switch to the notification sound preference: the switch starts from the stored value
 * and every toggle writes straight back, with no save step.
 */
package com.cyvivo.transportmanager.activities.sound_settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.utils.CommonInfo

/**
 * Turns the notification sound on or off; the choice is kept in preferences beside the push switch.
 */
class SoundSettings : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sound_settings)
        initView()
        initListener()
    }

    override fun initView() {
        // Set before initListener attaches the change listener, so filling in the stored value
        // does not write it back.
        findViewById<SwitchCompat>(R.id.notification_sound_sc).isChecked = CommonInfo.isNotificationSound(this)
    }

    override fun initListener() {
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        findViewById<SwitchCompat>(R.id.notification_sound_sc).setOnCheckedChangeListener { _, isChecked ->
            CommonInfo.setNotificationSound(this, isChecked)
        }
    }
}
