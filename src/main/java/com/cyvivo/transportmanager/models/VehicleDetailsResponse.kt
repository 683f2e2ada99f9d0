package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/vehicle/details.
 */
class VehicleDetailsResponse(
        var result: Boolean? = null,
        var message: String? = null
) : Serializable
