/*
 * Shows how many users the account has in each role, as a pie chart and as a tappable list.
 * Tapping a row opens the screen for that role. onCreate styles the chart, builds a UsersPresenter
 * around a UsersInteractor, creates the progress dialog and then asks for the counts. The
 * presenter calls back through UsersView, and setUserTitleList feeds one list to both the list
 * adapter and the chart, so rows and slices share the same order.
 */
package com.cyvivo.transportmanager.activities.users

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.activities.bus_assistants.BusAssistants
import com.cyvivo.transportmanager.activities.drivers.Drivers
import com.cyvivo.transportmanager.activities.fleet_managers.FleetManagers
import com.cyvivo.transportmanager.activities.transport_managers.TransportManagers
import com.cyvivo.transportmanager.adapters.UserTitleListAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.custom_views.charts.Easing
import com.cyvivo.transportmanager.custom_views.charts.Legend
import com.cyvivo.transportmanager.custom_views.charts.MPPointF
import com.cyvivo.transportmanager.custom_views.charts.PercentFormatter
import com.cyvivo.transportmanager.custom_views.charts.PieChart
import com.cyvivo.transportmanager.custom_views.charts.PieData
import com.cyvivo.transportmanager.custom_views.charts.PieDataSet
import com.cyvivo.transportmanager.custom_views.charts.PieEntry
import com.cyvivo.transportmanager.models.UserTitleList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

/**
 * The activity passes itself both as the presenter's view and as the adapter's communicator, so
 * row taps come back to onUserSelected.
 */
class Users : BaseActivity(), View.OnClickListener, UsersView,
    UserTitleListAdapter.UserTitleListAdapterCommunicator {

    var mContext: Context? = null
    /**
     * showProgress and hideProgress apply `!!` to `mDialog?.isShowing`, so this must be assigned
     * before the presenter calls either of them.
     */
    var mDialog: TransparentProgressDialog? = null
    var mPresenter: UsersPresenter? = null

    var navBack_iv: ImageView? = null
    /**
     * Assumed non-null once initView has run, because setUserPieChart dereferences it with `!!`.
     */
    var user_pc: PieChart? = null
    var userTitleList_rv: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_users)

        // Must be set before initView, because intializeUserPieChart reads mContext!! for the
        // font.
        mContext = this
        initView()
        initListener()
        mPresenter = UsersPresenter(this, UsersInteractor())
        // Created before callUserCount, because on the connected path the presenter calls
        // showProgress straight away, inside that call.
        mDialog = TransparentProgressDialog(mContext)

        // With no network, the presenter reports the error directly, and no progress dialog is
        // shown.
        mPresenter?.callUserCount(mContext!!)
    }

    override fun initView() {
        navBack_iv = findViewById(R.id.img_back)
        userTitleList_rv = findViewById(R.id.user_title_rv)
        user_pc = findViewById(R.id.user_pc)
        // Only styling is applied here. Slices and the center text are added later, in
        // setUserPieChart, once counts arrive.
        intializeUserPieChart(user_pc!!)
    }

    override fun initListener() {
        navBack_iv?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back -> finish()
        }
    }

    override fun showProgress() {
        // The check keeps show from being called while the dialog is already showing.
        if (!mDialog?.isShowing!!)
            mDialog?.show()
    }

    override fun hideProgress() {
        if (mDialog?.isShowing!!)
            mDialog?.dismiss()
    }

    override fun setError(message: String) {
        Utils.setErrorMessage(mContext, message)
    }

    override fun setUserTitleList(userTitleLists: ArrayList<UserTitleList>) {

        // A new adapter is built on each call, which replaces any earlier list contents.
        userTitleList_rv?. apply { adapter = UserTitleListAdapter(mContext!!, userTitleLists, this@Users) }

        setUserPieChart(userTitleLists)
    }

    /**
     * The title must equal one of the four constants exactly. Any other title opens nothing.
     */
    override fun onUserSelected(userTitleList: UserTitleList) {
        val userTitle = userTitleList.userTitle
        if (userTitle == Constants.TRANSPORT_MANAGER_TITLE) {
            intent = Intent(mContext, TransportManagers::class.java)
            startActivity(intent)
        } else if (userTitle == Constants.FLEET_MANAGER_TITLE) {
            intent = Intent(mContext, FleetManagers::class.java)
            startActivity(intent)
        } else if (userTitle == Constants.DRIVER_TITLE) {
            intent = Intent(mContext, Drivers::class.java)
            startActivity(intent)
        } else if (userTitle == Constants.BUS_ASSISSTANT_TITLE) {
            intent = Intent(mContext, BusAssistants::class.java)
            startActivity(intent)
        }
    }

    private fun intializeUserPieChart(pieChart: PieChart) {

        // Slices show each role's share of the total rather than raw counts; PercentFormatter
        // formats the values.
        pieChart.setUsePercentValues(true)
        val description = pieChart.description
        description.isEnabled = false

        // The large right offset leaves room for the vertical legend, which is aligned right and
        // drawn outside the pie.
        pieChart.setExtraOffsets(5F, 10F, 30F, 10F)

        pieChart.dragDecelerationFrictionCoef = 0.95f
        pieChart.setCenterTextTypeface(
            ResourcesCompat.getFont(
                mContext!!,
                R.font.josefinsans_regular
            )
        )
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(Color.WHITE)
        pieChart.setTransparentCircleColor(Color.WHITE)
        pieChart.setTransparentCircleAlpha(110)
        // The transparent circle is slightly larger than the hole, so a thin translucent ring
        // (alpha 110 of 255) shows around the white center.
        pieChart.holeRadius = 30f
        pieChart.transparentCircleRadius = 32.5f
        pieChart.setDrawCenterText(true)
        pieChart.rotationAngle = 0F
        pieChart.isRotationEnabled = true
        pieChart.isHighlightPerTapEnabled = true
        // This animation runs during setup, before any data has been set.
        pieChart.animateY(1400, Easing.EaseInOutQuad)

        val lgd = pieChart.legend
        lgd?. apply { typeface = ResourcesCompat.getFont(mContext!!, R.font.josefinsans_regular) }
        lgd?. apply { verticalAlignment = Legend.LegendVerticalAlignment.TOP }
        lgd?. apply { horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT }
        lgd?. apply { orientation = Legend.LegendOrientation.VERTICAL }
        lgd?. apply { setDrawInside(false) }
        lgd?. apply { xEntrySpace = 7f }
        lgd?. apply { yEntrySpace = 0f }
        lgd?. apply { yOffset = 0f }
        // entry label styling
        pieChart.setDrawEntryLabels(false)

    }

    /**
     * Builds text such as "42\nUsers". The size and bold spans cover characters 0 to 2, the color
     * span covers the whole string, and the last two characters are shrunk and set in italic.
     */
    private fun getUserPieChartCenterText(userCount: Int): SpannableString {

        val s = SpannableString("$userCount\nUsers")
        s.setSpan(RelativeSizeSpan(1.7f), 0, 2, 0)
        s.setSpan(StyleSpan(Typeface.BOLD), 0, 2, 0)
        s.setSpan(
            ForegroundColorSpan(mContext?.resources?.getColor(R.color.colorPrimary)!!),
            0,
            s.length,
            0
        )
        // For "42\nUsers", s.length is 8, so this span covers characters 6 to 8, which are "rs".
        s.setSpan(RelativeSizeSpan(.8f), s.length - 2, s.length, 0)
        s.setSpan(StyleSpan(Typeface.ITALIC), s.length - 2, s.length, 0)
        return s
    }

    /**
     * Builds one slice per row in list order and sums the counts for the center text. A null
     * userCount throws. For counts 2, 3 and 5, the total is 10 and the slices show 20%, 30% and
     * 50%.
     */
    private fun setUserPieChart(userTitleLists: ArrayList<UserTitleList>) {
        val entries = ArrayList<PieEntry>()
        //Total UsersCount
        var totalUserCount = 0
        for (userTitleList in userTitleLists) {
            entries.add(PieEntry(userTitleList.userCount!!.toFloat(), userTitleList.userTitle, userTitleList.userImage))
            totalUserCount += userTitleList.userCount!!.toInt()
        }

        // The data set label is left empty; the legend lists the entry titles.
        val dataSet = PieDataSet(entries, Constants.EMPTY)

        // Each entry carries userImage as an icon, but icons are not drawn.
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 3f
        dataSet.iconsOffset = MPPointF(0F, 40F)
        dataSet.selectionShift = 5f

        // add a lot of colors
        val colors = ArrayList<Int>()
        // The presenter builds at most four rows, so these five colors are enough for every slice.
        colors.add(mContext!!.resources.getColor(R.color.dash_theme1))
        colors.add(mContext!!.resources.getColor(R.color.dash_theme2))
        colors.add(mContext!!.resources.getColor(R.color.dash_theme3))
        colors.add(mContext!!.resources.getColor(R.color.dash_theme4))
        colors.add(mContext!!.resources.getColor(R.color.dash_theme5))
        dataSet.colors = colors
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(16f)
        data.setValueTextColor(Color.WHITE)
        data.setValueTypeface(ResourcesCompat.getFont(mContext!!, R.font.josefinsans_semibold))
        // The data is set before the center text, and highlights are cleared before the redraw.
        user_pc!!.setData(data)
        user_pc?.apply { setCenterText(getUserPieChartCenterText(totalUserCount)) }

        // undo all highlights
        user_pc!!.highlightValues(null)
        // invalidate forces the chart to redraw with the new data.
        user_pc!!.invalidate()
    }

}
