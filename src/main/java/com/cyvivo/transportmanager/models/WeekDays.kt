package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Repeat settings of one weekday. trip_repeat_status is "1" (repeats) or "0"; the times are
 * HH:mm:ss.
 */
data class WeekDays(
        var trip_repeat_status: String? = null,
        var trip_repeat_starttime: String? = null,
        var trip_repeat_endtime: String? = null
) : Serializable
