/*
 * Shows five vehicle counts as cards and opens a list screen for whichever card is tapped. When
 * its view is created, it builds a presenter backed by an interactor, sets up a progress dialog,
 * binds the views and starts the home data fetch. The presenter answers through the VehiclesView
 * methods below: it shows and hides progress, reports errors, fills the counts and signals a bus
 * assistant role change. The order in onViewCreated matters, because initListener and the fetch
 * both rely on fields set by the steps before them.
 */
package com.cyvivo.transportmanager.fragments.vehicles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.idle_vehicles_list.IdleVehiclesList
import com.cyvivo.transportmanager.activities.never_tracked_vehicles_list.NeverTrackedVehiclesList
import com.cyvivo.transportmanager.activities.parked_vehicles_list.ParkedVehiclesList
import com.cyvivo.transportmanager.activities.running_vehicles_list.RunningVehiclesList
import com.cyvivo.transportmanager.activities.untracked_vehicles_list.UntrackedVehiclesList
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.models.HomeDataResponse
import com.cyvivo.transportmanager.utils.CustomCommunicator
import com.cyvivo.transportmanager.utils.Utils

class Vehicles : BaseFragment(), View.OnClickListener, VehiclesView {

    /**
     * Set from the host activity in onCreate, which runs before onViewCreated; onViewCreated and
     * setError read it with !!.
     */
    private var mContext: Context? = null
    /**
     * Count labels filled by setData; they stay null until initView runs.
     */
    private var mTvParked: TextView? = null
    private var mTvRunning: TextView? = null
    private var mTvIdle: TextView? = null
    private var mTvUntracked: TextView? = null
    private var mTvNeverTracked: TextView? = null

    /**
     * Tappable cards, one per vehicle state, whose ids select the target activity in onClick.
     */
    private var mCvParked: CardView? = null
    private var mCvRunning: CardView? = null
    private var mCvIdle: CardView? = null
    private var mCvUntracked: CardView? = null
    private var mCvNeverTracked: CardView? = null

    private var mDialog: TransparentProgressDialog? = null
    private var mPresenter: VehiclesPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vehicles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter and interactor are created each time the view is created, so each
        // recreation triggers a fresh fetch.
        mPresenter = VehiclesPresenter(this, VehiclesInteractor())
        mDialog = TransparentProgressDialog(mContext)
        initView(view)
        // Must follow initView, since initListener dereferences the card fields with !! and would
        // throw while they are still null.
        initListener()
        // Starts the fetch; the results arrive later through showVehicleCounts or setError.
        mPresenter!!.callHomeDataApi(mContext!!)
    }

    override fun initView(view: View) {
        mTvParked = view.findViewById(R.id.tv_parkedCnt)
        mTvRunning = view.findViewById(R.id.tv_runningCnt)
        mTvIdle = view.findViewById(R.id.tv_idleCnt)
        mTvUntracked = view.findViewById(R.id.tv_untrackedCnt)
        mTvNeverTracked = view.findViewById(R.id.tv_neverTrackedCnt)
        mCvParked = view.findViewById(R.id.cv_parked)
        mCvRunning = view.findViewById(R.id.cv_running)
        mCvIdle = view.findViewById(R.id.cv_idle)
        mCvUntracked = view.findViewById(R.id.cv_untracked)
        mCvNeverTracked = view.findViewById(R.id.cv_nevertracked)
    }

    override fun initListener() {
        mCvParked!!.setOnClickListener(this)
        mCvRunning!!.setOnClickListener(this)
        mCvIdle!!.setOnClickListener(this)
        mCvUntracked!!.setOnClickListener(this)
        mCvNeverTracked!!.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Each card id starts its own list activity; a view with any other id is ignored.
        when (view.id) {
            R.id.cv_parked -> {
                startActivity(Intent(mContext, ParkedVehiclesList::class.java))
            }

            R.id.cv_running -> {
                startActivity(Intent(mContext, RunningVehiclesList::class.java))
            }

            R.id.cv_idle -> {
                startActivity(Intent(mContext, IdleVehiclesList::class.java))
            }

            R.id.cv_untracked -> {
                startActivity(Intent(mContext, UntrackedVehiclesList::class.java))
            }

            R.id.cv_nevertracked -> {
                startActivity(Intent(mContext, NeverTrackedVehiclesList::class.java))
            }
        }
    }

    /**
     * Uses ?. so nothing happens if the dialog has not been created yet.
     */
    override fun showProgress() {
        mDialog?.show()
    }

    override fun hideProgress() {
        mDialog?.dismiss()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(mContext!!, message)
    }

    override fun showVehicleCounts(mResponse: HomeDataResponse?) {
        // Throws on a null response; the presenter only calls this after casting to
        // HomeDataResponse and finding isResult true.
        setData(mResponse!!);
    }

    override fun onUpdateBusAssistanceStatus() {
        // Called only when the received bus assistant role differs from the stored one; it passes
        // the change on through the shared CustomCommunicator instance.
        CustomCommunicator.getInstance().setBusAssistantsStatusUpdated()
    }

    private fun setData(mResponse: HomeDataResponse) {
        // The parked card shows available_vehicle_count; the other four fields map to their card
        // by name.
        mTvParked!!.text = mResponse.available_vehicle_count
        mTvRunning!!.text = mResponse.running_vehicle_count
        mTvIdle!!.text = mResponse.idle_vehicle_count
        mTvUntracked!!.text = mResponse.untracked_vehicle_count
        mTvNeverTracked!!.text = mResponse.never_tracked_vehicle_count
    }

}
