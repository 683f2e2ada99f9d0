package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Only ApiService refers to this class, so the fields follow AddPickUpPointsResponse.
 */
class UpdatePickUpPointsResponse(
        var result: Boolean? = null,
        var message: String? = null
) : Serializable
