package com.cyvivo.transportmanager.models

/**
 * A driver entry for the vehicle driver spinner.
 */
data class VehicleDrivers(
        var driver_name: String? = null
)
