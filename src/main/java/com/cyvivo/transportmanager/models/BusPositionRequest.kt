package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/track/busposition, polled while a vehicle is tracked.
 */
class BusPositionRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var vehicle_id: String? = null,
        var language: String? = null
) : Serializable
