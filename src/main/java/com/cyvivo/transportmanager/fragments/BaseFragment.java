package com.cyvivo.transportmanager.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. Java, so that subclasses may take the view as View or View?.
 */
public abstract class BaseFragment extends Fragment
{
    protected abstract void initView(View view);

    protected abstract void initListener();
}
