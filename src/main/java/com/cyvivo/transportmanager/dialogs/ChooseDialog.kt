package com.cyvivo.transportmanager.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.cyvivo.transportmanager.R

/**
 * Asks where the profile picture comes from: camera or gallery. A tap reports the choice to the
 * listener and closes the dialog.
 */
class ChooseDialog(context: Context, val mListener: ChooseDialogListener) :
    Dialog(context, R.style.CustomDialog) {
    var camera_tv: TextView? = null
    var gallery_tv: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only the layout's white panel is drawn, not the default dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_choose)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        camera_tv = findViewById(R.id.camera_tv)
        gallery_tv = findViewById(R.id.gallery_tv)

        camera_tv?.setOnClickListener {
            mListener.onCamera()
            dismiss()
        }

        gallery_tv?.setOnClickListener {
            mListener.onGallery()
            dismiss()
        }
    }

    interface ChooseDialogListener {
        fun onCamera()
        fun onGallery()
    }
}
