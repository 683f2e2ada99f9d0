/*
 * Activity that inflates the language selection layout, keeps itself as its context, and then runs
 * the view setup and listener setup hooks. Both hooks and the click handler have empty bodies, so
 * the screen reacts to nothing.
 */
package com.cyvivo.transportmanager.activities.language_selection;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.activities.BaseActivity;

public class LanguageSelection extends BaseActivity implements View.OnClickListener
{

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        mContext = this;

        initView();
        initListener();
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void initListener()
    {

    }

    @Override
    public void onClick(View v)
    {

    }
}
