package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/fleetmanager/list. The rows have the same user fields as the transport
 * manager list (id is the fm_id).
 */
class FleetManagerResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<TransportManagerList>? = null
) : Serializable
