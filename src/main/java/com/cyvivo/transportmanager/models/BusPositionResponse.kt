package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/track/busposition: the latest position of the tracked vehicle.
 */
class BusPositionResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var time: String? = null,
        var latitude: String? = null,
        var longitude: String? = null,
        var current_speed: String? = null
) : Serializable
