package com.cyvivo.transportmanager.custom_views.charts

import android.graphics.Typeface

/**
 * Settings of the PieChart legend: one colour square plus the entry label per slice, placed by the
 * alignments, listed vertically or in a row. Spaces and offsets are in dp, the text size in sp.
 */
class Legend {

    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    enum class LegendOrientation { HORIZONTAL, VERTICAL }

    var isEnabled = true
    var typeface: Typeface? = null
    var textSize = 11f
    var textColor = 0xFF000000.toInt()
    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var orientation = LegendOrientation.HORIZONTAL
    var xEntrySpace = 6f
    var yEntrySpace = 0f
    var yOffset = 3f

    /** Inside: drawn over the chart area; outside: the pie shrinks to leave the legend room. */
    var isDrawInsideEnabled = false
        private set

    fun setDrawInside(enabled: Boolean) {
        isDrawInsideEnabled = enabled
    }
}

/** A short text drawn at the bottom right of the chart while enabled. */
class Description {
    var isEnabled = true
    var text = ""
}
