/*
 * Screen side of the bus assistant list: it hands requests to BusAssistantsPresenter and renders
 * what comes back. The list loads in onResume, not onCreate, and each result replaces the adapter.
 * A swipe removes the row from the adapter at once and then asks the presenter to delete it. The
 * presenter answers with either a success message or onDeleteBusAssistantError, which carries the
 * same position and item so they can be inserted back.
 */
package com.cyvivo.transportmanager.activities.bus_assistants

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.activities.add_bus_assistant.AddBusAssistant
import com.cyvivo.transportmanager.activities.edit_profile_bus_assistant.EditProfileBusAssistant
import com.cyvivo.transportmanager.adapters.BusAssistantListAdapter
import com.cyvivo.transportmanager.custom_views.SwipeLeftRightCallback
import com.cyvivo.transportmanager.custom_views.SwipeableRecyclerView
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.models.BusAssistantList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

import java.util.ArrayList

/**
 * Lists bus assistants. Tapping a row opens its profile; swiping a row deletes that assistant, the
 * row coming back when the delete does not go through.
 */
class BusAssistants : BaseActivity(), View.OnClickListener, BusAssistantsView,
    BusAssistantListAdapter.BusAssistantListAdapterCommunicator, SwipeLeftRightCallback.OnSwipeListener {
    private var mRvBusAssistantList: SwipeableRecyclerView? = null
    private var mImgBack: ImageView? = null
    private var addBusAssistant_iv: ImageView? = null
    /**
     * These three lateinit fields are set in onCreate, and every later callback relies on that.
     */
    private lateinit var mPresenter: BusAssistantsPresenter
    private lateinit var mContext: Context
    private lateinit var mDialog: TransparentProgressDialog
    private var mBusAssistantAdapter: BusAssistantListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_assistants)

        mContext = this
        mPresenter = BusAssistantsPresenter(this, BusAssistantsInteractor())
        mDialog = TransparentProgressDialog(mContext)
        initView()
        initListener()
    }

    override fun initView() {
        mImgBack = findViewById(R.id.img_back)
        addBusAssistant_iv = findViewById(R.id.add_bus_assistant_iv)
        mRvBusAssistantList = findViewById(R.id.rv_busAssistantList)
        // Registers this activity for onSwipe, which drives deletes.
        mRvBusAssistantList?.setListener(this)
    }

    override fun initListener() {
        mImgBack!!.setOnClickListener(this)
        addBusAssistant_iv!!.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            // The new screen returns no result; the list refreshes through onResume once it
            // closes.
            R.id.add_bus_assistant_iv -> startActivity(Intent(mContext, AddBusAssistant::class.java))
        }
    }

    /**
     * Reloaded on every return, so assistants added or edited on the opened screens show.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.callBusAssistantListApi(mContext)
    }

    override fun showProgress() {
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    override fun hideProgress() {
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(mContext, message)
    }

    override fun onBusAssistantsList(list: ArrayList<BusAssistantList>) {
        // Each load builds a new adapter over the returned list, replacing the old one and its
        // rows.
        mBusAssistantAdapter = BusAssistantListAdapter(mContext, list, this)
        mRvBusAssistantList!!.adapter = mBusAssistantAdapter
    }

    override fun onDeleteBusAssistantSuccess(message: String?) {
        Utils.setSuccessMessage(mContext, message)
    }

    override fun onDeleteBusAssistantError(position: Int, busAssistantList: BusAssistantList, message: String?) {
        // Reinserts the swiped item at its old index; for example, swiping row 3 and then failing
        // puts it back at row 3.
        mBusAssistantAdapter?.addBusAssistant(position, busAssistantList)
        Utils.setErrorMessage(mContext, message)
    }

    override fun onBusAssistantSelection(busAssistantId: String) {
        val intent = Intent(mContext, EditProfileBusAssistant::class.java)
        intent.putExtra(Constants.BUS_ASSISTANT_ID, busAssistantId)
        startActivity(intent)
    }

    override fun onSwipe(position: Int) {
        // Reads the item before removing it, because the presenter needs it to restore the row; an
        // index with no item returns before anything changes.
        val busAssistant = mBusAssistantAdapter?.getBusAssistant(position) ?: return
        // The row disappears before the server answers, and the delete outcome callbacks above
        // either keep it gone or put it back.
        mBusAssistantAdapter?.removeBusAssistant(position)
        mPresenter.callDeleteBusAssistantApi(mContext, busAssistant, position)
    }
}
