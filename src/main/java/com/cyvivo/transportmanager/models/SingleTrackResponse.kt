package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/track/single; only the first vehicle is used.
 */
class SingleTrackResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<VehicleList>? = null,
        var customer: Customer? = null,
        var predefined_route: PredefinedRoute? = null,
        var parking_slots: ArrayList<ParkingSlots>? = null
) : Serializable

/**
 * The predefined route of the tracked vehicle (SingleTrackResponse.predefined_route).
 */
data class PredefinedRoute(
        var pickUp_points: ArrayList<PickUpPoints>? = null
)
