/*
 * Shows vehicles as markers and parking-slot geofences as polygons or circles on a Google Map. The
 * map arrives asynchronously through onMapReady, so setMapMarker and setParkingSlots store their
 * lists while mMap is null and onMapReady replays them. setMapMarker first frames the camera
 * around every vehicle, then adds markers to markerList 1.5 s later. updateMapMarker later moves
 * those markers in place, pairing list index with marker index.
 */
package com.cyvivo.transportmanager.fragments.all_vehicles_map

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.adapters.CustomInfoWindowAdapter
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.fragments.home.HomePresenter
import com.cyvivo.transportmanager.models.Geofence
import com.cyvivo.transportmanager.models.ParkingSlots
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

class AllVehicleMap : BaseFragment(), OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener {
    private var mContext: Context? = null
    private var mMap: GoogleMap? = null
    private var customInfoWindow: CustomInfoWindowAdapter? = null
    private var markerOptions: MarkerOptions? = null
    private var marker: Marker? = null
    /**
     * Markers in the order their vehicles were added; updateCustomMarker relies on index i here
     * matching index i of the incoming list.
     */
    private var markerList: ArrayList<Marker>? = null
    private var mPresenter: HomePresenter? = null
    // Vehicles and parking slots that came before the map was ready, placed by onMapReady.
    private var waitingVehicles: ArrayList<VehicleList>? = null
    /**
     * Only the latest list waits; a second call before the map is ready replaces the first.
     */
    private var waitingParkingSlots: ArrayList<ParkingSlots>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context comes from the activity at creation and is later used for marker icons and
        // geofence colours.
        mContext = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_vehicle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initGoogleMap()
        markerList = ArrayList()
    }

    private fun initGoogleMap() {
        // The map is only requested while attached; vehicles and parking slots set before
        // onMapReady delivers it wait for it.
        if (activity != null) {
            // If the layout has no SupportMapFragment with this id, getMapAsync is never called,
            // mMap stays null and the lists keep waiting.
            val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
            mapFragment?.getMapAsync(this)
        }
    }

    override fun initView(view: View) {
    }

    override fun initListener() {
    }


    override fun onMapReady(googleMap: GoogleMap?) {
        this.mMap = googleMap
        mMap?.setOnMarkerClickListener(this)
        mMap?.uiSettings?.isMyLocationButtonEnabled = false
        mMap?.uiSettings?.isZoomControlsEnabled = false
        // An empty waiting vehicle list draws nothing, because setMapMarker skips empty lists once
        // the map exists.
        waitingVehicles?.let { setMapMarker(it) }
        waitingParkingSlots?.let { setParkingSlots(it) }
    }

    //==============================================================================================================
    // Markers
    //==============================================================================================================

    fun setMapMarker(vehiclesList: ArrayList<VehicleList>) {
        // Three cases: no map yet means store the list; map and a non-empty list means install the
        // info window adapter and zoom; map and an empty list means nothing.
        if (mMap == null) {
            waitingVehicles = vehiclesList
        } else if (vehiclesList.isNotEmpty()) {
            customInfoWindow = CustomInfoWindowAdapter(activity, true)
            mMap?.setInfoWindowAdapter(customInfoWindow)

            zoomInCamera(vehiclesList)
        }
    }

    fun setParkingSlots(parkingSlotsList: ArrayList<ParkingSlots>?) {
        if (mMap == null) {
            waitingParkingSlots = parkingSlotsList
        } else if (!parkingSlotsList.isNullOrEmpty()) {
            showGeofence(parkingSlotsList)
        }
    }

    /**
     * Unlike setMapMarker, nothing is stored when the map is not ready, and only markers already
     * in markerList can be moved.
     */
    fun updateMapMarker(vehiclesList: ArrayList<VehicleList>) {
        if (vehiclesList.isNotEmpty()) {

            if (customInfoWindow == null)
                customInfoWindow = CustomInfoWindowAdapter(activity, true)
            mMap?.setInfoWindowAdapter(customInfoWindow)

            updateCustomMarker(vehiclesList)
        }
    }

    private fun zoomInCamera(vehiclesList: ArrayList<VehicleList>) {
        val builder = LatLngBounds.Builder()
        for (i in vehiclesList.indices) {
            val lat = vehiclesList[i].latitude!!.toDouble()
            val lng = vehiclesList[i].longitude!!.toDouble()
            builder.include(LatLng(lat, lng))
        }
        val bounds = builder.build()
        val paddingFromBounds = 150 //pixels
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, paddingFromBounds)
        mMap!!.animateCamera(cameraUpdate)

        // Markers are dropped once the camera animation has had time to run
        Handler().postDelayed({
            addCustomMarker(vehiclesList)
        }, 1500)
    }


    private fun addCustomMarker(vehiclesList: ArrayList<VehicleList>) {
        // Each call appends new markers to markerList without removing old ones. A second
        // setMapMarker with 3 vehicles after 3 existing markers leaves 6, so later 3-vehicle
        // updates no longer match.
        for (vehicle in vehiclesList) {
            markerOptions = MarkerOptions()
            markerOptions!!.position(UtilsLatest.getLatLng(vehicle.latitude!!, vehicle.longitude!!))
            markerOptions!!.icon(UtilsLatest.getVehicleMarker(mContext!!, vehicle))
            marker = mMap!!.addMarker(markerOptions)

            markerList?.add(marker!!)
            marker!!.rotation = UtilsLatest.getRandomBearingAngle()
            marker!!.tag = vehicle
            Utils.startDropMarkerAnimation(marker, mMap)
        }
    }

    private fun updateCustomMarker(vehiclesList: ArrayList<VehicleList>) {
        val newSize = vehiclesList.size
        // Updates run only when the counts are equal. For example, 5 markers and 4 vehicles means
        // no marker moves and no icon changes.
        if ((markerList != null) && newSize == markerList!!.size) {
            for (i in vehiclesList.indices) {
                // The old position is read before the marker is moved, so running vehicles can be
                // animated from where they were to the new point.
                val startPosition = markerList!![i].position
                markerList!![i].position =
                    UtilsLatest.getLatLng(vehiclesList[i].latitude!!, vehiclesList[i].longitude!!)
                markerList!![i].icon = UtilsLatest.getVehicleMarker(mContext!!, vehiclesList[i])
                markerList!![i].tag = vehiclesList[i]

                if (UtilsLatest.isRunning(vehiclesList[i].status!!)) {
                    UtilsLatest.animateMarker(
                        markerList!![i],
                        mMap!!,
                        startPosition,
                        UtilsLatest.getLatLng(
                            vehiclesList[i].latitude!!,
                            vehiclesList[i].longitude!!
                        ), false
                    )
                } else {
                    // Vehicles that are not running use the overload that has no start position.
                    UtilsLatest.animateMarker(
                        markerList!![i],
                        mMap!!,
                        UtilsLatest.getLatLng(
                            vehiclesList[i].latitude!!,
                            vehiclesList[i].longitude!!
                        ), false
                    )
                }
            }
        }
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // Returning false keeps the map's default marker-click behaviour, which moves the camera
        // to the marker and opens its info window.
        return false
    }

    //==============================================================================================================
    // Geofence
    //==============================================================================================================


    fun showGeofence(parkingSlotsList: ArrayList<ParkingSlots>) {
        for (parkingSlot in parkingSlotsList) {
            // Polygon slots use every geofence point, circle slots use only the first point, and
            // any other draw type is not drawn.
            if (UtilsLatest.isPolygonShape(parkingSlot.geofence_draw_type!!)) {
                showPolygonShape(parkingSlot.geofence!!)
            } else if (UtilsLatest.isPolygonCircleShape(parkingSlot.geofence_draw_type!!)) {
                showPolygonCircleShape(parkingSlot.geofence!![0])
            }
        }
    }

    /**
     * Points join in list order to form the outline, with geodesic edges, and all shapes share the
     * fill and stroke settings from CommonInfo.
     */
    fun showPolygonShape(geofenceList: ArrayList<Geofence>) {
        val latLngList = ArrayList<LatLng>()
        for (geofence in geofenceList) {
            latLngList.add(
                UtilsLatest.getLatLng(
                    geofence.geofence_draw_point_latitude!!,
                    geofence.geofence_draw_point_longitude!!
                )
            )
        }
        mMap!!.addPolygon(
            PolygonOptions()
                .addAll(latLngList)
                .geodesic(true)
                .fillColor(CommonInfo.getGeofenceColor(mContext!!))
                .strokeColor(CommonInfo.getGeofenceStrokeColor(mContext!!))
                .strokeWidth(CommonInfo.getGeofenceStrokeWith(mContext!!))
        )
    }


    fun showPolygonCircleShape(geofence: Geofence) {
        val latLng = LatLng(
            geofence.geofence_draw_point_latitude!!.toDouble(),
            geofence.geofence_draw_point_longitude!!.toDouble()
        )
        mMap!!.addCircle(
            CircleOptions()
                .center(latLng)
                .radius(UtilsLatest.cmToM(geofence.geofence_radius!!.toDouble()))
                .fillColor(CommonInfo.getGeofenceColor(mContext!!))
                .strokeColor(CommonInfo.getGeofenceStrokeColor(mContext!!))
                .strokeWidth(CommonInfo.getGeofenceStrokeWith(mContext!!))
        )

    }
}
