/*
 * Holds a customer's destination text, coordinates and key as nullable strings, defaulting to
 * null.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

data class Customer(
        var destination: String? = null,
        var customer_browser_google_key: String? = null,
        var dest_lat: String? = null,
        var dest_long: String? = null
) : Serializable
