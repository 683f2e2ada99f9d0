/*
 * Name and type of one trip in TripsCountResponse's ongoing list.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

data class OngoingTripsList(
        var trip_name: String? = null,
        var trip_type: String? = null
) : Serializable
