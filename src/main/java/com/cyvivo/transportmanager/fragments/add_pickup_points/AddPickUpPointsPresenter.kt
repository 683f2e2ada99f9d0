package com.cyvivo.transportmanager.fragments.add_pickup_points

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.AddPickUpPointsResponse
import com.cyvivo.transportmanager.models.OptimisePickUpPointsResponse
import com.cyvivo.transportmanager.models.PickUpPoints
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import org.json.JSONObject

/**
 * A trip's pick-up points: the address of a point put on the map, the coordinates of a searched
 * place, the route through the points, their optimised order, and saving them.
 */
open class AddPickUpPointsPresenter(val mView: AddPickUpPointsView, val mInteractor: AddPickUpPointsInteractor) :
    AddPickUpPointsInteractor.OnApiListener {

    // Directions replies also reach a listener that did not ask (ApiService notifies both of its
    // listener slots), so only as many replies as were asked for are shown.
    private var pendingRoutes = 0

    fun getAddressGeoCodes(context: Context, latLng: LatLng, position: Int) {
        if (connected(context)) {
            mInteractor.callGoogleGeocodesApi(context, latLng.latitude.toString(), latLng.longitude.toString(), position, this)
        }
    }

    // The first match of Android's Geocoder becomes a point with the searched text as its address;
    // a place it cannot find adds nothing.
    fun getPickUpPointsGeocodes(context: Context, addressData: String) {
        val address = UtilsLatest.getGeocodedAddress(context, addressData)
        if (address != null) {
            mView.onPickUpPointGeoCodes(PickUpPoints(pickup_point_address = addressData,
                pickup_point_latitude = address.latitude.toString(), pickup_point_longitude = address.longitude.toString()))
        }
    }

    fun callGoogleDirection(context: Context, latLngList: ArrayList<LatLng>) {
        if (connected(context)) {
            pendingRoutes++
            mInteractor.callGoogleDirectionsApi(context, latLngList, this)
        }
    }

    fun optimisePickUpPoints(context: Context, pickUpPointsList: ArrayList<PickUpPoints>) {
        if (connected(context)) {
            mView.showProgress()
            mInteractor.callOptimisePickUpPointsApi(context, pickUpPointsList, this)
        }
    }

    fun addPickUpPoints(context: Context, pickUpPointsList: ArrayList<PickUpPoints>, tripId: String) {
        if (connected(context)) {
            mView.showProgress()
            mInteractor.callAddPickUpPointsApi(context, pickUpPointsList, tripId, this)
        }
    }

    protected fun connected(context: Context): Boolean {
        if (!Utils.isConnected(context)) {
            mView.setError(context.resources.getString(R.string.no_internet))
            return false
        }
        return true
    }

    override fun onSuccess(mResponse: Any?, requestTag: String) {
        when (mResponse) {
            is AddPickUpPointsResponse -> {
                mView.hideProgress()
                if (mResponse.result == true) mView.onAddPickUpPointSuccess(mResponse.message ?: Constants.EMPTY)
                else mView.setError(mResponse.message ?: Constants.ERROR_MESSAGE)
            }
            is OptimisePickUpPointsResponse -> {
                mView.hideProgress()
                if (mResponse.result == true) mView.onOptimisePickUpPointSuccess(mResponse)
                else mView.setError(mResponse.message ?: Constants.ERROR_MESSAGE)
            }
            is JSONObject -> if (pendingRoutes > 0) {
                pendingRoutes--
                val routeList = UtilsLatest.getGoogleRoutes(mResponse)
                if (routeList.isNotEmpty()) mView.showRoute(routeList)
            }
        }
    }

    // The first result's formatted address becomes the point's address.
    override fun onSuccessGeoCodes(mResponse: Any?, position: Int, requestTag: String) {
        val results = (mResponse as JSONObject).optJSONArray("results")
        if (mResponse.optString(Constants.STATUS) == Constants.OK && results != null && results.length() > 0) {
            mView.setPickUpPointAddress(results.getJSONObject(0).getString("formatted_address"), position)
        }
    }

    override fun onFailure(message: String) {
        mView.hideProgress()
        mView.setError(message)
    }

    override fun onFailure(position: Int, message: String) {
        mView.setError(message)
    }
}
