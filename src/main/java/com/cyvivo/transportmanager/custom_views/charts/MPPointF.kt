package com.cyvivo.transportmanager.custom_views.charts

/** A plain x/y pair in dp (used as the icon offset of a PieDataSet). */
class MPPointF(var x: Float, var y: Float)
