/*
 * Draws one vehicle's live situation on a Google map. The map is requested asynchronously, and the
 * presenter loads the vehicle only once the map is ready. Its callbacks then place the
 * destination, the pick-up points and the parking slot shapes, and finally the vehicle. Placing
 * the vehicle frames the camera, asks for the road route and starts live tracking. Later positions
 * move the existing marker through updateVehiclePosition, and onDestroy stops the tracking.
 */
package com.cyvivo.transportmanager.activities.running_vehicles

import android.os.Bundle
import android.view.View

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.adapters.CustomInfoWindowAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.models.Customer
import com.cyvivo.transportmanager.models.ParkingSlots
import com.cyvivo.transportmanager.models.PickUpPoints
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Live tracking of one vehicle (extra Constants.VEHICLE_ID): the vehicle, the customer's
 * destination, the route's pick-up points and the parking slots from api/fm/track/single, the road
 * route from the vehicle through the pick-up points to the destination from the Directions
 * service, and the vehicle moved on every bus position until the screen closes.
 */
class RunningVehicles : BaseActivity(), RunningVehiclesView, OnMapReadyCallback {
    private var mMap: GoogleMap? = null
    private var mPresenter: RunningVehiclesPresenter? = null
    private var mDialog: TransparentProgressDialog? = null
    private var vehicleId: String? = null
    private var vehicleMarker: Marker? = null
    /**
     * Set by showCustomerLocation; it stays null, and is left out of the route, if that callback
     * never ran.
     */
    private var destination: LatLng? = null
    /**
     * Filled by showPickupPoints and read in order by showVehiclePosition to build the route.
     */
    private val pickUpPoints = ArrayList<LatLng>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_running_vehicles)
        // The cast throws when the extra is missing.
        vehicleId = intent.getSerializableExtra(Constants.VEHICLE_ID) as String
        mPresenter = RunningVehiclesPresenter(this, RunningVehiclesInteractor())
        mDialog = TransparentProgressDialog(this)
        initView()
        initListener()
    }

    override fun initView() {
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    override fun initListener() {
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
    }

    // The vehicle is asked for once the map can show it.
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mPresenter?.callRunningVehicle(this, vehicleId!!)
    }

    override fun onDestroy() {
        // Tracking is stopped before the activity is torn down, so updates stop reaching its map.
        mPresenter?.stopLiveTrack()
        super.onDestroy()
    }

    override fun showCustomerLocation(customer: Customer?) {
        destination = UtilsLatest.getLatLng(customer!!.dest_lat!!, customer.dest_long!!)
        mMap?.addMarker(MarkerOptions().position(destination).icon(UtilsLatest.getPointerMarker(this)))
    }

    override fun showPickupPoints(pickUpPointsList: List<PickUpPoints>?) {
        for (pickUpPoint in pickUpPointsList!!) {
            val latLng = UtilsLatest.getLatLng(pickUpPoint.pickup_point_latitude!!, pickUpPoint.pickup_point_longitude!!)
            pickUpPoints.add(latLng)
            // Each marker's tag holds its pick-up point object.
            mMap?.addMarker(MarkerOptions().position(latLng).icon(UtilsLatest.getPointerPickUpMarker(this)))?.tag = pickUpPoint
        }
    }

    // Comes after the destination and pick-up points, so the camera and the route take them in.
    override fun showVehiclePosition(vehicleList: VehicleList?) {
        val position = UtilsLatest.getLatLng(vehicleList!!.latitude, vehicleList.longitude)
        vehicleMarker = mMap?.addMarker(MarkerOptions().position(position).icon(UtilsLatest.getVehicleMarker(this, vehicleList)))
        vehicleMarker?.tag = vehicleList
        // The info window adapter is given this marker's id.
        mMap?.setInfoWindowAdapter(CustomInfoWindowAdapter(this, false, vehicleMarker?.id))

        // The route runs from the vehicle through the pick-up points in the order received, then
        // to the destination. Example: a vehicle with 2 pick-up points and a destination gives 4
        // points. A vehicle alone gives 1 point, so no directions are requested.
        val routePoints = ArrayList<LatLng>()
        routePoints.add(position)
        routePoints.addAll(pickUpPoints)
        destination?.let { routePoints.add(it) }
        val builder = LatLngBounds.Builder()
        routePoints.forEach { builder.include(it) }
        // The bounds cover every route point with 150 pixels of padding.
        mMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150))
        if (routePoints.size > 1) mPresenter?.callGoogleDirection(this, routePoints)
        // Live tracking starts only after the marker exists, because updateVehiclePosition
        // dereferences vehicleMarker with !!.
        mPresenter?.callBusPositionTrack(this, vehicleList, this)
    }

    override fun updateVehiclePosition(vehicleList: VehicleList?) {
        // The tag is refreshed so the info window reads the newest data while the marker animates
        // to the new spot.
        vehicleMarker?.tag = vehicleList
        UtilsLatest.animateMarker(vehicleMarker!!, mMap!!, UtilsLatest.getLatLng(vehicleList!!.latitude, vehicleList.longitude), false)
    }

    override fun showParkingSlots(parkingSlotsList: List<ParkingSlots>?) {
        for (parkingSlot in parkingSlotsList!!) {
            // All draw points become map points; a polygon uses them all, while a circle uses only
            // the first as its centre.
            val points = parkingSlot.geofence!!.map { UtilsLatest.getLatLng(it.geofence_draw_point_latitude!!, it.geofence_draw_point_longitude!!) }
            if (UtilsLatest.isPolygonShape(parkingSlot.geofence_draw_type!!)) {
                mMap?.addPolygon(PolygonOptions().addAll(points).fillColor(CommonInfo.getGeofenceColor(this))
                    .strokeColor(CommonInfo.getGeofenceStrokeColor(this)).strokeWidth(CommonInfo.getGeofenceStrokeWith(this)))
            } else if (UtilsLatest.isPolygonCircleShape(parkingSlot.geofence_draw_type!!)) {
                // The radius comes from the first point's geofence_radius passed through
                // UtilsLatest.cmToM; draw types that are neither shape add nothing.
                mMap?.addCircle(CircleOptions().center(points[0]).radius(UtilsLatest.cmToM(parkingSlot.geofence!![0].geofence_radius!!.toDouble()))
                    .fillColor(CommonInfo.getGeofenceColor(this)).strokeColor(CommonInfo.getGeofenceStrokeColor(this))
                    .strokeWidth(CommonInfo.getGeofenceStrokeWith(this)))
            }
        }
    }

    override fun showRoute(routeList: List<List<LatLng>>) {
        for (route in routeList) {
            // Each inner list becomes its own polyline, 7 pixels wide.
            mMap?.addPolyline(PolylineOptions().addAll(route).width(7f).color(CommonInfo.getPolylineColor(this)))
        }
    }

    override fun showProgress() {
        // The checks prevent showing an already visible dialog or dismissing a hidden one.
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(this, message)
    }
}
