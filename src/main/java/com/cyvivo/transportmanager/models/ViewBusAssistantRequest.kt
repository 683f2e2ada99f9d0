package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/helper/view and api/fm/helper/delete.
 */
class ViewBusAssistantRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var vehicle_assistant_id: String? = null
) : Serializable
