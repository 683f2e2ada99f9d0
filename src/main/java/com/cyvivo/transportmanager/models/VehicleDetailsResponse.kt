package com.cyvivo.transportmanager.models

/**
 * Reply of api/fm/vehicle/details: the vehicle and its choice lists, as api/fm/vehicle/info gives
 * them, so the details screen reads it as a ViewVehicleResponse.
 */
class VehicleDetailsResponse : ViewVehicleResponse()
