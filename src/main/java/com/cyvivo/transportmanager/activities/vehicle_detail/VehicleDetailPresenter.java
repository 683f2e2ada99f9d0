/*
 * Sits between the vehicle detail view and its interactor. It checks connectivity, shows progress
 * and starts the request. On either reply it hides progress first, then passes the vehicle data or
 * the error text to the view.
 */
package com.cyvivo.transportmanager.activities.vehicle_detail;

import android.content.Context;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.models.ViewVehicleResponse;
import com.cyvivo.transportmanager.utils.Utils;

public class VehicleDetailPresenter implements VehicleDetailInteractor.onApiListener
{
    private VehicleDetailView mView;
    private VehicleDetailInteractor mInteractor;
    VehicleDetailPresenter(VehicleDetailView view, VehicleDetailInteractor interactor)
    {
        mView = view;
        mInteractor = interactor;
    }
    void callVehicleDetailsApi(Context mContext, String vehicleId)
    {
        // Nothing happens when no view is attached. When the device is offline, the view gets the
        // no-internet error and no progress is shown, so no hideProgress call is needed.
        if(mView != null)
        {
            if(!Utils.isConnected(mContext))
            {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            }
            else
            {
                mView.showProgress();
                mInteractor.callVehicleDetailsApi(mContext, vehicleId, this);
            }
        }
    }

    @Override
    public void onSuccessVehicle(ViewVehicleResponse mViewVehicleResponse)
    {
        mView.hideProgress();
        mView.vehicleResponse(mViewVehicleResponse);
    }

    @Override
    public void onFailure(String failureMessage)
    {
        mView.hideProgress();
        mView.setError(failureMessage);
    }
}
