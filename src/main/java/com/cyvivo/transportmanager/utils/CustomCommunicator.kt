package com.cyvivo.transportmanager.utils

/**
 * Process-wide relay from screens that change the profile or the bus assistant setting to the
 * one listener (Dashboard) that refreshes the drawer. Each setter replaces the previous listener.
 */
class CustomCommunicator {

    private var mProfileUpdateListener: OnProfileUpdateListener? = null
    private var mBusAssistantsStatusListener: OnBusAssistantsStatusListener? = null

    companion object {
        private var mInstance: CustomCommunicator? = null

        fun getInstance(): CustomCommunicator {
            if (mInstance == null) {
                mInstance = CustomCommunicator()
            }
            return mInstance!!
        }
    }

    fun setProfileUpdateListener(listener: OnProfileUpdateListener) {
        this.mProfileUpdateListener = listener
    }

    fun setBusAssistantsStatusUpdatedListener(listener: OnBusAssistantsStatusListener) {
        this.mBusAssistantsStatusListener = listener
    }

    fun setProfileUpdated() {
        mProfileUpdateListener?.onProfileUpdated()
    }

    fun setBusAssistantsStatusUpdated() {
        mBusAssistantsStatusListener?.onBusAssistantsStatusUpdated()
    }

    interface OnProfileUpdateListener {
        fun onProfileUpdated()
    }

    interface OnBusAssistantsStatusListener {
        fun onBusAssistantsStatusUpdated()
    }
}
