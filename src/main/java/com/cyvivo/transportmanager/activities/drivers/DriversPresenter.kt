package com.cyvivo.transportmanager.activities.drivers

import android.content.Context

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.DriverList
import com.cyvivo.transportmanager.models.DriverResponse
import com.cyvivo.transportmanager.utils.Utils

class DriversPresenter(
    private val mView: DriversView?,
    private val mInteractor: DriversInteractor
) : DriversInteractor.onApiListener {
      /**
       * These remember the last swiped row so a rejected delete can restore it. -1 means no delete
       * has been sent.
       */
      var position:Int?=-1
      var driverList:DriverList?=null
    fun callDriverListApi(mContext: Context) {
        if (mView == null) {
            return
        }

        // When offline, no request is sent and progress is not shown.
        if (!Utils.isConnected(mContext))

            mView.setError(mContext.resources.getString(R.string.no_internet))
        else {
            mView.showProgress()
            mInteractor.callDriverListApi(mContext, this)
        }
    }

    fun callDeleteDriverApi(mContext: Context,driverLt:DriverList,pos:Int) {
        if (mView == null) {
            return
        }

        if (!Utils.isConnected(mContext))

            mView.setError(mContext.resources.getString(R.string.no_internet))
        else {
            // Stored before the request so they are set when the response arrives.
            position=pos
            driverList=driverLt
            mView.showProgress()

            val driverId=driverLt.getId()

            mInteractor.callDeleteDriverApi(mContext,driverId!!, this)
        }
    }



    override fun onSuccess(mResponse: Any?, requestTag: String) {
        // Progress is hidden first for both request types.
        mView!!.hideProgress()
        if (requestTag == "api/fm/driver/list") {
            val response=mResponse as DriverResponse
            val result = response.isResult()
            // Compared with true so that a missing result counts as a failure.
            if (result == true) {
                val mDriverList =response.getList()!!
                mView!!.onDriversList(mDriverList)

            } else {
                mView!!.setError(response.getMessage())
            }
        }
        else if (requestTag== "api/fm/driver/delete")
        {
            val mResponse =mResponse as CommonResponse
            val result = mResponse.getResult()

            if (result) {

                mView!!.onDeleteDriverSuccess(mResponse.getMessage())
            } else {
                 // The row is restored only when a delete was actually sent. A success leaves it
                 // removed.
                 if (driverList!=null && position!=-1)
                 {
                     mView!!.onDeleteDriverError(position!!, driverList!!,mResponse.getMessage())
                 }
            }
        }
    }

    override fun onFailure(message: String?) {
        // Only the message is shown here. Neither the list nor the removed row is touched.
        mView!!.hideProgress()
        mView!!.setError(message)
    }
}
