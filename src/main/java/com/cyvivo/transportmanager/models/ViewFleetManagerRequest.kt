package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/fleetmanager/view and api/fm/fleetmanager/delete.
 */
class ViewFleetManagerRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var fm_id: String? = null
) : Serializable
