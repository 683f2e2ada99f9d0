package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/vehicle/info and api/fm/vehicle/delete.
 */
class ViewVehicleRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var vehicle_id: String? = null
) : Serializable
