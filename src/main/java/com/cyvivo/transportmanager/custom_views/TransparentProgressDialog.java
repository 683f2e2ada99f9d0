package com.cyvivo.transportmanager.custom_views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading spinner shown while a request runs: a ProgressBar on a transparent window that the user
 * cannot cancel with Back or an outside tap.
 */
public class TransparentProgressDialog extends Dialog
{
    public TransparentProgressDialog(Context mContext)
    {
        super(mContext);
        // The window feature must be requested before any content is set
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null)
        {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(mContext));
    }
}
