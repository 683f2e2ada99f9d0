package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/vehicle/add and api/fm/vehicle/update (vehicle_id only for update). The vehicle
 * fields use the keys of VehicleDetails; vehicle_driver is a driver_id, vehicle_group a group_id.
 */
class AddVehicleRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var vehicle_id: String? = null,
        var vehicle_number: String? = null,
        var vehicle_reg_no: String? = null,
        var vehicle_device_type: String? = null,
        var vehicle_type: String? = null,
        var vehicle_fuel_type: String? = null,
        var vehicle_driver: String? = null,
        var vehicle_group: String? = null
) : Serializable
