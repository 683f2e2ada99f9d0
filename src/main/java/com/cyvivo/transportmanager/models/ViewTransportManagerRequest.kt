package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/transportmanager/view and api/fm/transportmanager/delete.
 */
class ViewTransportManagerRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var tm_id: String? = null
) : Serializable
