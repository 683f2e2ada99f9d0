package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists.
 * Only ApiService refers to this class, so the fields follow DeleteTripRequest.
 */
class ViewTripRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var language: String? = null,
        var trip_id: String? = null
) : Serializable
