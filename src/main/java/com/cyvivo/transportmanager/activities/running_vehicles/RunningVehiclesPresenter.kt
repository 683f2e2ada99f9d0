/*
 * Drives the running-vehicle map screen by checking connectivity, asking the interactor for a
 * single-track snapshot, polling the bus position on a background thread and pushing results to
 * the view. onSuccess dispatches on the request tag. A single-track result draws the customer,
 * pickup points, vehicle and parking slots. A bus-position result overwrites fields of the stored
 * vehicleList and redraws it, and a directions result is parsed into route points. The volatile
 * flags are read by the polling thread while callbacks and callers write them. callRunningVehicle
 * sets isBusPositionUpdate, which the polling loop needs to run, and stopLiveTrack clears it.
 */
package com.cyvivo.transportmanager.activities.running_vehicles

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.BusPositionResponse
import com.cyvivo.transportmanager.models.PickUpPoints
import com.cyvivo.transportmanager.models.SingleTrackResponse
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

import org.json.JSONObject

/**
 * The view and interactor are both nullable and every use is guarded, so a null view silently
 * drops updates.
 */
class RunningVehiclesPresenter(private var mView: RunningVehiclesView?, private var mInteractor: RunningVehiclesInteractor?) : RunningVehiclesInteractor.OnApiListener {

    /**
     * Kept so that stopLiveTrack can interrupt the thread and isLiveTrackThread can check whether
     * it is still alive.
     */
    private var liveTrackThread: Thread? = null
    /**
     * Gates both the polling loop and the applying of bus-position results; it is true from
     * callRunningVehicle until stopLiveTrack.
     */
    @Volatile
    private var isBusPositionUpdate = false
    /**
     * The vehicle whose fields bus-position results overwrite in place; it is replaced on every
     * callBusPositionTrack.
     */
    @Volatile
    private var vehicleList: VehicleList? = null
    /**
     * If this is true when a poll pass begins, that pass sends no request, and the next one goes
     * out about 8000 ms later; the loop clears it after every pass.
     */
    @Volatile
    private var isIntialUpdate = false

    fun callRunningVehicle(context: Context, vehicleId: String) {
        // Set before the connectivity check, so polling is enabled even when this method returns
        // early with an error.
        isBusPositionUpdate = true
        if (!Utils.isConnected(context)) {
            if (mView != null) mView!!.setError(context.resources.getString(R.string.no_internet_txt))
            return
        }
        if (mView != null) mView!!.showProgress()
        if (mInteractor != null) {
            mInteractor!!.callSingleTrackApi(vehicleId, context, this)
        }
    }

    fun callBusPositionTrack(context: Context, vehicleList: VehicleList, runningVehicles: RunningVehicles) {
        this.vehicleList = vehicleList
        // At most one polling thread runs; if one is alive, only the stored vehicleList changes,
        // and the thread polls the vehicle_id of the stored vehicleList from its next pass.
        if (!isLiveTrackThread) {
            // Polls the bus position every 8 seconds until stopLiveTrack or the screen is destroyed
            liveTrackThread = Thread {
                // stopLiveTrack clears isBusPositionUpdate and interrupts the 8-second wait, so the
                // loop ends at once.
                while (!runningVehicles.isDestroyed && isBusPositionUpdate) {
                    // Offline passes skip the request but still sleep, so polling resumes on its
                    // own once connectivity returns.
                    if (!isIntialUpdate && Utils.isConnected(context)) {
                        if (mInteractor != null) mInteractor!!.callBusPositionApi(this.vehicleList!!.vehicle_id, context, this@RunningVehiclesPresenter)
                    }
                    isIntialUpdate = false
                    try {
                        Thread.sleep(8000)
                    } catch (ex: InterruptedException) {
                        // An interrupt only ends the sleep, and the loop then rechecks its
                        // condition. If isBusPositionUpdate is still true, the next pass simply
                        // starts early.
                        ex.printStackTrace()
                    }
                }
            }
            liveTrackThread!!.start()
        }
    }

    /**
     * When offline this reports a fixed message, whereas callRunningVehicle uses the
     * no_internet_txt resource.
     */
    fun callGoogleDirection(context: Context, latLangList: MutableList<LatLng>) {
        if (!Utils.isConnected(context)) {
            if (mView != null) mView!!.setError("We regret for the inconvenience. Please try after some time")
            return
        }
        if (mInteractor != null) {
            mInteractor!!.callGoogleDirectionsApi(latLangList, context, this)
        }
    }

    /**
     * A tag that matches none of the three branches is ignored.
     */
    override fun onSuccess(mRespose: Any?, requestTag: String?) {
        when (requestTag) {
            "api/fm/track/single" -> {
                // Progress is hidden only for this tag; poll and directions results never touch
                // it.
                if (mView != null) mView!!.hideProgress()
                val singleTrackResponse = mRespose as SingleTrackResponse
                if (singleTrackResponse.result!!) {
                    // Set as soon as result is true, even if the list turns out empty, so the next
                    // poll pass is skipped either way.
                    isIntialUpdate = true
                    if (!singleTrackResponse.list.isNullOrEmpty()) {
                        if (singleTrackResponse.customer != null) {
                            if (mView != null) mView!!.showCustomerLocation(singleTrackResponse.customer!!)
                        }
                        val pickupPointsList: List<PickUpPoints>? = singleTrackResponse.predefined_route?.pickUp_points
                        if (!pickupPointsList.isNullOrEmpty()) {
                            if (mView != null) mView!!.showPickupPoints(pickupPointsList)
                        }
                        // Only the first entry is shown, and it is marked RUNNING whatever status
                        // it reported.
                        val vehicleList = singleTrackResponse.list?.get(0)
                        if (vehicleList != null) {
                            vehicleList.status = Constants.RUNNING
                            if (mView != null) mView!!.showVehiclePosition(vehicleList)
                        }
                        val parkingSlotsList = singleTrackResponse.parking_slots
                        if (!parkingSlotsList.isNullOrEmpty()) {
                            if (mView != null) mView!!.showParkingSlots(parkingSlotsList)
                        }
                    } else {
                        if (mView != null) mView!!.setError("We regret for the inconvenience. Please try after some time")
                    }
                } else {
                    if (mView != null) mView!!.setError("We regret for the inconvenience. Please try after some time")
                }
            }
            "api/fm/track/busposition" -> {
                val busPositionResponse = mRespose as BusPositionResponse
                // Results that arrive before callBusPositionTrack has stored a vehicle are
                // dropped, as are those arriving after stopLiveTrack has cleared the flag.
                if (vehicleList != null) {
                    if (busPositionResponse.result!!) {
                        if (isBusPositionUpdate) {
                            // The fields are written in place on the stored object, so the view
                            // receives the same instance after each poll.
                            vehicleList!!.loc_current_time = busPositionResponse.time
                            vehicleList!!.latitude = busPositionResponse.latitude
                            vehicleList!!.longitude = busPositionResponse.longitude
                            vehicleList!!.current_speed = busPositionResponse.current_speed
                            if (mView != null) mView!!.updateVehiclePosition(vehicleList)
                        }
                    }
                }
            }
            "https://maps.googleapis.com/maps/api/directions/" -> {
                val googleDirection: JsonObject = mRespose as JsonObject
                // The Gson tree is turned into an org.json object by re-parsing its text, which is
                // the form passed to UtilsLatest.parseGoogleDirections.
                val jsonObject = JSONObject(googleDirection.toString())
                if (jsonObject.has(Constants.STATUS)) {
                    val status = jsonObject.getString(Constants.STATUS)
                    // Only OK and REQUEST_DENIED are handled. Any other status, an OK with no
                    // points, or a denial without a message shows nothing.
                    if (status == Constants.OK) {
                        val points = UtilsLatest.parseGoogleDirections(jsonObject)
                        if (!points.isNullOrEmpty()) {
                            if (mView != null) mView!!.showRoute(points)
                        }
                    } else if (status == Constants.REQUEST_DENIED) {
                        if (jsonObject.has(Constants.ERROR_MESSAGE_KEY)) {
                            if (mView != null) mView!!.setError(jsonObject.getString(Constants.ERROR_MESSAGE_KEY))
                        }
                    }
                }
            }
        }
    }

    /**
     * All three request kinds share this handler, so a failed poll also hides progress and shows
     * its message.
     */
    override fun onFailure(message: String?) {
        if (mView != null) mView!!.hideProgress()
        if (mView != null) mView!!.setError(message)
    }

    fun stopLiveTrack() {
        // Cleared first, so a pass woken by the interrupt sees false and exits, and late
        // bus-position results are ignored.
        isBusPositionUpdate = false
        // With no thread, or a finished one, the call only clears the flag.
        if (isLiveTrackThread) {
            try {
                if (liveTrackThread != null) {
                    liveTrackThread!!.interrupt()
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * False when no thread has been started or the last one has ended, which lets
     * callBusPositionTrack start a new one.
     */
    private val isLiveTrackThread: Boolean
        get() = liveTrackThread != null && liveTrackThread!!.isAlive
}
