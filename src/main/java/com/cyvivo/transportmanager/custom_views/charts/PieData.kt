package com.cyvivo.transportmanager.custom_views.charts

import android.graphics.Color
import android.graphics.Typeface

/** One slice: its value, the label shown in the legend, and any caller data (e.g. an icon id). */
class PieEntry(val value: Float, val label: String?, val data: Any? = null)

/**
 * The slices of a PieChart and how they look: colours (cycled over the slices), the gap between
 * slices in degrees, and the value text style. The icon fields are only stored.
 */
class PieDataSet(val entries: List<PieEntry>, val label: String) {

    var colors: List<Int> = listOf(Color.rgb(140, 234, 255))
    var sliceSpace = 0f
    var selectionShift = 18f
    var iconsOffset = MPPointF(0f, 0f)
    var valueFormatter: PercentFormatter? = null
    var valueTextSize = 13f
    var valueTextColor = Color.BLACK
    var valueTypeface: Typeface? = null

    var isDrawIconsEnabled = true
        private set

    fun setDrawIcons(enabled: Boolean) {
        isDrawIconsEnabled = enabled
    }
}

/** What a PieChart shows: one data set, with setters for its value text style. */
class PieData(val dataSet: PieDataSet) {

    fun setValueFormatter(formatter: PercentFormatter?) {
        dataSet.valueFormatter = formatter
    }

    fun setValueTextSize(size: Float) {
        dataSet.valueTextSize = size
    }

    fun setValueTextColor(color: Int) {
        dataSet.valueTextColor = color
    }

    fun setValueTypeface(typeface: Typeface?) {
        dataSet.valueTypeface = typeface
    }
}
