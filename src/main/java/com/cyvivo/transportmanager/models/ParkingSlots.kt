package com.cyvivo.transportmanager.models

/**
 * A parking slot. A polygon uses every geofence point, a circle only the first one (centre and
 * radius).
 */
data class ParkingSlots(
        var geofence_draw_type: String? = null,
        var geofence: ArrayList<Geofence>? = null
)
