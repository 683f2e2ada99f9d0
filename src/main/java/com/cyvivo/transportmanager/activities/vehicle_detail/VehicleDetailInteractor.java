/*
 * Builds a vehicle-detail request from the stored API key, the stored customer id and the given
 * vehicle id, then sends it through the shared ApiService. It registers itself as the service's
 * callback, so the reply arrives in onSuccess or onFailure here. Those methods forward the outcome
 * to the listener kept from the most recent call.
 */
package com.cyvivo.transportmanager.activities.vehicle_detail;

import android.content.Context;

import com.cyvivo.transportmanager.adapters.HomeDataRequest;
import com.cyvivo.transportmanager.models.ViewVehicleResponse;
import com.cyvivo.transportmanager.retrofit.ApiService;
import com.cyvivo.transportmanager.retrofit.IApisCallbacks;
import com.cyvivo.transportmanager.utils.CommonInfo;

public class VehicleDetailInteractor implements IApisCallbacks
{
    private Context mContext;
    private onApiListener mListner;

    void callVehicleDetailsApi(Context context, String vehicleId, onApiListener listner)
    {
        mListner = listner;
        mContext = context;
        HomeDataRequest mHomeDataRequest = new HomeDataRequest();
        mHomeDataRequest.setApi_key(CommonInfo.Companion.getApiKey(mContext));
        mHomeDataRequest.setVehicle_id(vehicleId);
        mHomeDataRequest.setCustomer_id(CommonInfo.Companion.getCustomerId(mContext));
        // The callback is set on the shared service before the request is sent, so that the reply
        // comes back to this instance.
        ApiService.getInstance().setApisCallbacks(this);
        ApiService.getInstance().callVehicleDetailsApi(mHomeDataRequest);
    }

    @Override
    public void onSuccess(Object responseBody, String tag)
    {
        // A null body is reported to the listener as a failure with a fixed message, not as a
        // success.
        ViewVehicleResponse mViewVehicleResponse = (ViewVehicleResponse) responseBody;
        if (mViewVehicleResponse != null)
        {
            mListner.onSuccessVehicle(mViewVehicleResponse);
        }
        else
        {
            String errorMsg = "We regret for the inconvenience. Please try after some time";
            mListner.onFailure(errorMsg);
        }
    }

    @Override
    public void onFailure(String failureMessage)
    {
        mListner.onFailure(failureMessage);
    }


    interface onApiListener
    {
        public void onFailure(String failureMessage);
        public void onSuccessVehicle(ViewVehicleResponse mViewVehicleResponse);
    }
}
