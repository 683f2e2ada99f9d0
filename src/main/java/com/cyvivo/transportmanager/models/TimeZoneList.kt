package com.cyvivo.transportmanager.models

/**
 * A time zone entry.
 */
data class TimeZoneList(
        var timezone_name: String? = null
)
