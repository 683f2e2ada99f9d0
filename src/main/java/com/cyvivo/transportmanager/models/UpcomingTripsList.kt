/*
 * Serializable row of an upcoming trip: its name, type and start time.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

data class UpcomingTripsList(
        var trip_name: String? = null,
        var trip_type: String? = null,
        var trip_start_time: String? = null
) : Serializable
