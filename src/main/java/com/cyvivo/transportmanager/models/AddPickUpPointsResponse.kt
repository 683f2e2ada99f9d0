package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Only message is shown on success.
 */
class AddPickUpPointsResponse(
        var result: Boolean? = null,
        var message: String? = null
) : Serializable
