package com.cyvivo.transportmanager.custom_views.charts

import java.util.Locale

/**
 * Turns a slice value into its label: one decimal and a percent sign, e.g. 33.333f -> "33.3 %".
 * PieChart passes the slice's share of the total when usePercentValues is on, else the raw value.
 */
open class PercentFormatter {

    open fun getFormattedValue(value: Float): String = String.format(Locale.US, "%.1f %%", value)
}
