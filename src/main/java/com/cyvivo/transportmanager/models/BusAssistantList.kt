package com.cyvivo.transportmanager.models

/**
 * A bus assistant (helper) row.
 */
data class BusAssistantList(
        var helper_name: String = ""
)
