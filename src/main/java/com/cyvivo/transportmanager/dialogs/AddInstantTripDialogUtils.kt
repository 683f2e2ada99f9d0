package com.cyvivo.transportmanager.dialogs

import android.content.Context
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * Forward geocoding of the instant trip's chosen places with Android's Geocoder: the first match's
 * coordinates go to the pick-up or drop callback, no match gives EMPTY.
 */
class AddInstantTripDialogUtils(var mContext: Context?, var mListener: AddInstantTripDialogUtilsListener) {

    fun getPointsGeocodes(addressData: String, pointType: String) {
        val address = UtilsLatest.getGeocodedAddress(mContext!!, addressData)
        val lattitude = address?.latitude?.toString() ?: Constants.EMPTY
        val longitude = address?.longitude?.toString() ?: Constants.EMPTY
        if (pointType == Constants.PICKUP_POINT) {
            mListener.onPickupPointGeoCodes(lattitude, longitude)
        } else if (pointType == Constants.DROP_POINT) {
            mListener.onDropPointGeoCodes(lattitude, longitude)
        }
    }

    interface AddInstantTripDialogUtilsListener {
        fun onPickupPointGeoCodes(lattitude: String?, longitude: String?)
        fun onDropPointGeoCodes(lattitude: String?, longitude: String?)
    }
}
