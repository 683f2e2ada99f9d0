/*
 * Contract the presenter drives: progress on and off, an error message, and the loaded vehicle
 * response.
 */
package com.cyvivo.transportmanager.activities.vehicle_detail;

import com.cyvivo.transportmanager.models.ViewVehicleResponse;

public interface VehicleDetailView
{
    public void showProgress();

    public void hideProgress();

    public void setError(String errorMessage);
    public void vehicleResponse(ViewVehicleResponse mViewVehicleResponse);
}
