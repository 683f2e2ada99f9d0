/*
 * Abstract base activity that adds a press-back-twice-to-exit rule on the task's root screen and
 * makes each subclass supply its own view and listener setup. On any other screen, back closes the
 * activity at once.
 */
package com.cyvivo.transportmanager.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity
{
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onBackPressed()
    {
        if (isTaskRoot())
        {
            // The first press, or any press more than 1000 ms after the last one, only shows the
            // message and records the time. A second press within that second closes the activity.
            // Because the field starts at 0, the very first press always takes the message branch.
            if (lastBackPressTime < System.currentTimeMillis() - 1000)
            {
                Utils.setSuccessMessage(this, getString(R.string.back_pressed_msg_txt));
                lastBackPressTime = System.currentTimeMillis();
            }
            else
            {
                super.onBackPressed();
                finish();
            }
        }
        else
        {
            super.onBackPressed();
            finish();
        }
    }

    protected abstract void initListener();

    protected abstract void initView();
}
