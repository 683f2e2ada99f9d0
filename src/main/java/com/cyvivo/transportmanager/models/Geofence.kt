package com.cyvivo.transportmanager.models

/**
 * A geofence point. Coordinates are strings; geofence_radius is in centimetres.
 */
data class Geofence(
        var geofence_draw_point_latitude: String? = null,
        var geofence_draw_point_longitude: String? = null,
        var geofence_radius: String? = null
)
