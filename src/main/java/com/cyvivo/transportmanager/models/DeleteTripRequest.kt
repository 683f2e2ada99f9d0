/*
 * Plain class, so instances compare by identity; each field is a nullable String defaulting to
 * null.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

class DeleteTripRequest(
        var customer_id: String? = null,
        var api_key: String? = null,
        var language: String? = null,
        var trip_id: String? = null
) : Serializable {
}
