/*
 * One shift: its id, name, and start and end times, kept as strings.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

data class ShiftList(
        var shift_id: String? = null,
        var shift_name: String? = null,
        var shift_start_time: String? = null,
        var shift_end_time: String? = null
) : Serializable
