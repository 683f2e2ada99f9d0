/*
 * Drives the edit-trip screen: it checks connectivity, starts the trip-update or directions
 * request through the interactor, and turns the interactor's callbacks into view calls. The
 * request and the viewed trip given to updateTripDetails are kept in fields, because the update
 * response is filled in from them once the server reports success. Geocoding runs synchronously
 * with Android's Geocoder and reports the first match, or empty strings, to the start-point or
 * end-point callback chosen by addressType.
 */
package com.cyvivo.transportmanager.fragments.edit_trip_details

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log

import com.cyvivo.transportmanager.models.UpdateTripDetailsRequest
import com.cyvivo.transportmanager.models.UpdateTripDetailsResponse
import com.cyvivo.transportmanager.models.ViewTripResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

import org.json.JSONException
import org.json.JSONObject

class EditTripDetailsPresenter(val mView: EditTripDetailsView,
                               val mInteractor: EditTripDetailsInteractor) : EditTripDetailsInteractor.OnApiListener {

    var mContext: Context? = null
    var updateTripDetailsRequest: UpdateTripDetailsRequest? = null
    var viewTripResponse : ViewTripResponse? = null

    /**
     * Stores the context, request and trip before sending, because onSuccess later reads
     * updateTripDetailsRequest and viewTripResponse. When there is no connection, the view gets an
     * error and no progress indicator is shown.
     */
    fun updateTripDetails(mContext: Context, updateTripDetailsRequest: UpdateTripDetailsRequest, viewTripResponse: ViewTripResponse) {
        this.mContext = mContext
        this.updateTripDetailsRequest = updateTripDetailsRequest
        this.viewTripResponse = viewTripResponse
        if (!Utils.isConnected(mContext)) {
            mView.setError("We regret for the inconvenience. Please try after some time")
        } else {
            mView.showProgress()
            mInteractor.callUpdateTripDetails(mContext, updateTripDetailsRequest, this@EditTripDetailsPresenter)
        }
    }

    /**
     * Asks for at most five candidates but uses only the first. An addressType that matches
     * neither START_POINT nor END_POINT triggers no callback. Any exception from the lookup is
     * printed, and the view is not notified.
     */
    fun getPointsGeocodes(mContext: Context, addressData: String, addressType: String) {
        try {
            val geoCoder = Geocoder(mContext)

            val addressList: List<Address>? = addressData.let { geoCoder.getFromLocationName(it, 5) }
            if (addressList!= null && addressList.isNotEmpty()) {
                val address = addressList[0]

                if (address != null) {
                    if (addressType == Constants.START_POINT) {
                        mView.onStartPointGeoCodes(address.latitude.toString(), address.longitude.toString())
                    } else if (addressType == Constants.END_POINT) {
                        mView.onEndPointGeoCodes(address.latitude.toString(), address.longitude.toString())
                    }
                } else {
                    if (addressType == Constants.START_POINT) {
                        mView.onStartPointGeoCodes(Constants.EMPTY, Constants.EMPTY)
                    } else if (addressType == Constants.END_POINT) {
                        mView.onEndPointGeoCodes(Constants.EMPTY, Constants.EMPTY)
                    }
                }

            } else {
                if (addressType == Constants.START_POINT) {
                    mView.onStartPointGeoCodes(Constants.EMPTY, Constants.EMPTY)
                } else if (addressType == Constants.END_POINT) {
                    mView.onEndPointGeoCodes(Constants.EMPTY, Constants.EMPTY)
                }
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    fun callGoogleDirection(context: Context, originLat: String, originLng: String, destinationLat: String, destinationLng: String) {
        // Unlike the trip update, the directions request neither shows nor hides a progress
        // indicator here.
        if (!Utils.isConnected(context)) {
            mView.setError("We regret for the inconvenience. Please try after some time")
        } else {
            mInteractor.callGoogleDirectionsApi(context, originLat, originLng, destinationLat, destinationLng,
                    this@EditTripDetailsPresenter)
        }
    }

    @Throws(JSONException::class)
    override fun onSuccess(mResponse: Any, requestTag: String) {
        when (requestTag) {
            "api/fm/scheduletrip/update" -> {
                mView.hideProgress()

                // Inside with, unqualified names refer to the response. On success the response is
                // overwritten with the edited addresses and coordinates from the stored request,
                // and it takes the bus stops and pickup points from the viewed trip, so the view
                // receives a complete trip.
                with(mResponse as UpdateTripDetailsResponse) {
                    if (result) {
                        trip_id = updateTripDetailsRequest?.trip_id
                        trip_startpoint_address = updateTripDetailsRequest?.trip_startpoint_address
                        trip_startpoint_lattitude = updateTripDetailsRequest?.trip_startpoint_lattitude?.toDouble()!!
                        trip_startpoint_longitude = updateTripDetailsRequest?.trip_startpoint_longitude?.toDouble()!!
                        trip_endpoint_address = updateTripDetailsRequest?.trip_endpoint_address
                        trip_endpoint_lattitude = updateTripDetailsRequest?.trip_endpoint_lattitude?.toDouble()!!
                        trip_endpoint_longitude = updateTripDetailsRequest?.trip_endpoint_longitude?.toDouble()!!
                        bus_stops = viewTripResponse?.bus_stops
                        pickup_points = viewTripResponse?.pickup_points

                        mView.onUpdateTripDetailsSuccess(this@with)
                    } else {
                        // When result is false the server's message is shown; progress was already
                        // hidden above for both outcomes.
                        mView.setError(message)
                    }
                }
            }
            "https://maps.googleapis.com/maps/api/directions/" -> {
                // This cast also smart-casts mResponse, so the lines below use it as a JSONObject.
                mResponse as JSONObject
                if (mResponse.has(Constants.STATUS)) {
                    val status = mResponse.getString(Constants.STATUS)

                    // A route is drawn only for an OK status whose parse yields at least one
                    // route. REQUEST_DENIED is only logged, and any other status, or a missing
                    // status key, leaves the view unchanged.
                    if (status == Constants.OK) {
                        val routeList = UtilsLatest.parseGoogleDirections(mResponse)
                        if (!routeList.isNullOrEmpty()) {
                            mView.showRoute(routeList)
                        }
                    } else if (status == Constants.REQUEST_DENIED) {
                        if (mResponse.has(Constants.ERROR_MESSAGE_KEY)) {
                            val errorMessage = mResponse.getString(Constants.ERROR_MESSAGE_KEY)
                            Log.e("checking", "Error : $errorMessage")
                        }
                    }
                }
            }
        }
    }

    /**
     * Both requests share this handler, so a failed directions call also calls hideProgress, even
     * though that request never showed progress.
     */
    override fun onFailure(message: String) {
        mView.hideProgress()
        mView.setError(message)
    }
}
