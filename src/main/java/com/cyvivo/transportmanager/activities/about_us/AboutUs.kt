/*
 * Fills and wires the about screen once in onCreate: after the layout is set, initView writes the
 * build's version name into version_tv and initListener makes the back image finish the activity.
 */
package com.cyvivo.transportmanager.activities.about_us

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.cyvivo.transportmanager.BuildConfig
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity

/**
 * Shows the app's name and its version.
 */
class AboutUs : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        initView()
        initListener()
    }

    override fun initView() {
        // VERSION_NAME is the format argument of version_txt.
        findViewById<TextView>(R.id.version_tv).text = getString(R.string.version_txt, BuildConfig.VERSION_NAME)
    }

    override fun initListener() {
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
    }
}
