/*
 * Sits between AddTripDetailsView and AddTripDetailsInteractor. Each network call first checks the
 * connection; when offline it shows no_internet and sends nothing. Replies come back to onSuccess,
 * which picks how to handle them by their runtime type. The form-choice and save replies close the
 * progress dialog, while directions replies neither open nor close it and are counted through
 * pendingRoutes instead. Geocoding skips the connection check and reports to the view within the
 * same call.
 */
package com.cyvivo.transportmanager.fragments.add_trip_details

import android.content.Context
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.AddTripDetailsRequest
import com.cyvivo.transportmanager.models.AddTripDetailsResponse
import com.cyvivo.transportmanager.models.TripDetailsInfoResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import org.json.JSONObject

/**
 * Loads the form's choices, saves the new trip, finds the chosen places' coordinates and the route
 * between them. A reply with result false shows its message.
 */
class AddTripDetailsPresenter(val mView: AddTripDetailsView, val mInteractor: AddTripDetailsInteractor) :
    AddTripDetailsInteractor.OnApiListener {

    // Directions replies also reach a listener that did not ask (ApiService notifies both of its
    // listener slots), so only as many replies as were asked for are shown.
    private var pendingRoutes = 0

    fun callTripDetailsInfo(context: Context) {
        if (connected(context)) {
            mView.showProgress()
            mInteractor.callTripDetailsInfo(context, this)
        }
    }

    fun callAddTripDetails(context: Context, addTripDetailsRequest: AddTripDetailsRequest) {
        if (connected(context)) {
            mView.showProgress()
            mInteractor.callAddTripDetails(context, addTripDetailsRequest, this)
        }
    }

    // The first match of Android's Geocoder is used, none gives EMPTY.
    fun getPointsGeocodes(context: Context, addressData: String, addressType: String) {
        val address = UtilsLatest.getGeocodedAddress(context, addressData)
        val lattitude = address?.latitude?.toString() ?: Constants.EMPTY
        val longitude = address?.longitude?.toString() ?: Constants.EMPTY
        // Any other addressType is still geocoded, but nothing is reported.
        if (addressType == Constants.START_POINT) {
            mView.onStartPointGeoCodes(lattitude, longitude)
        } else if (addressType == Constants.END_POINT) {
            mView.onEndPointGeoCodes(lattitude, longitude)
        }
    }

    fun callGoogleDirection(context: Context, originLat: String, originLng: String, destinationLat: String, destinationLng: String) {
        if (connected(context)) {
            // The count goes up before the request is sent, so its reply finds a matching count.
            // Nothing is counted when offline.
            pendingRoutes++
            mInteractor.callGoogleDirectionsApi(context, originLat, originLng, destinationLat, destinationLng, this)
        }
    }

    /**
     * When offline, callers skip both the progress dialog and the request, so no hideProgress is
     * owed.
     */
    private fun connected(context: Context): Boolean {
        if (!Utils.isConnected(context)) {
            mView.setError(context.resources.getString(R.string.no_internet))
            return false
        }
        return true
    }

    override fun onSuccess(mResponse: Any?, requestTag: String?) {
        // Any other reply type, and null, matches no branch and is ignored.
        when (mResponse) {
            is TripDetailsInfoResponse -> {
                mView.hideProgress()
                if (mResponse.result == true) {
                    // A missing list becomes an empty one, so these three setters never receive
                    // null.
                    mView.setDriversList(mResponse.driver_list ?: ArrayList())
                    mView.setVehiclesList(mResponse.vehicle_list ?: ArrayList())
                    mView.setWeekendList(mResponse.weekend_days ?: ArrayList())
                } else {
                    mView.setError(mResponse.message)
                }
            }
            is AddTripDetailsResponse -> {
                mView.hideProgress()
                if (mResponse.result == true) mView.onAddTripDetailsSuccess(mResponse) else mView.setError(mResponse.message)
            }
            is JSONObject -> if (requestTag == "https://maps.googleapis.com/maps/api/directions/" && pendingRoutes > 0) {
                pendingRoutes--
                val routeList = UtilsLatest.getGoogleRoutes(mResponse)
                // When the route list is empty, the view is not called at all.
                if (routeList.isNotEmpty()) mView.showRoute(routeList)
            }
        }
    }

    /**
     * hideProgress also runs for a failed directions request, which never showed progress.
     * pendingRoutes is left as it is here.
     */
    override fun onFailure(message: String?) {
        mView.hideProgress()
        mView.setError(message)
    }
}
