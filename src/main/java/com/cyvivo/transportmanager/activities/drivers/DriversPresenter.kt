/*
 * Sits between DriversView and DriversInteractor. It checks connectivity, shows progress and
 * starts the request. When the reply arrives it hides progress and routes the result by tag to the
 * list or delete callbacks on the view. For a delete, it keeps the swiped row and its index so
 * that a rejected or failed delete can hand them back for reinsertion.
 */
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
       * These remember the swiped row of the delete in flight so a rejected or failed delete can
       * restore it. -1 means no delete has been sent; driverList is cleared once the reply is in.
       */
      var position:Int?=-1
      var driverList:DriverList?=null
    fun callDriverListApi(mContext: Context) {
        if (mView == null) {
            return
        }

        // When there is no connection, only an error message is shown; no progress dialog appears
        // and no request is sent.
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

            // The activity has already removed the row, so an offline delete returns it
            // immediately. position and driverList stay unchanged because nothing is in flight.
            mView.onDeleteDriverError(pos, driverLt, mContext.resources.getString(R.string.no_internet))
        else {
            // These are stored before the request goes out, so whichever reply arrives can find
            // the row to restore.
            position=pos
            driverList=driverLt
            mView.showProgress()

            val driverId=driverLt.getId()

            mInteractor.callDeleteDriverApi(mContext,driverId!!, this)
        }
    }



    override fun onSuccess(mResponse: Any?, requestTag: String) {
        mView!!.hideProgress()
        if (requestTag == "api/fm/driver/list") {
            val response=mResponse as DriverResponse
            val result = response.isResult()
            // Comparing with true treats a null result the same as false, so it goes to setError.
            if (result == true) {
                val mDriverList =response.getList()!!
                mView.onDriversList(mDriverList)

            } else {
                mView.setError(response.getMessage())
            }
        }
        else if (requestTag== "api/fm/driver/delete")
        {
            val mResponse =mResponse as CommonResponse
            val result = mResponse.getResult()

            if (result) {

                mView.onDeleteDriverSuccess(mResponse.getMessage())
            } else {
                 // position is never set back to -1 after a delete, so it is the cleared
                 // driverList that keeps a later reply from restoring a row twice.
                 if (driverList!=null && position!=-1)
                 {
                     mView.onDeleteDriverError(position!!, driverList!!,mResponse.getMessage())
                 }
            }
            // This is cleared whether the delete succeeded or was rejected.
            driverList=null
        }
    }

    override fun onFailure(message: String?) {
        // A failed delete puts its row back; any other failure only shows the message.
        mView!!.hideProgress()
        if (driverList!=null && position!=-1)
            mView.onDeleteDriverError(position!!, driverList!!, message)
        else
            mView.setError(message)
        // For example, a list request failing after a finished delete finds driverList null and
        // shows a plain error instead of reinserting an old row.
        driverList=null
    }
}
