package com.cyvivo.transportmanager.custom_views.charts

import android.animation.TimeInterpolator

/**
 * A named timing curve for chart animations: maps the linear progress 0..1 to an eased 0..1.
 * Being a TimeInterpolator, it plugs straight into the ValueAnimator of PieChart.animateY.
 */
class Easing private constructor(private val curve: (Float) -> Float) : TimeInterpolator {

    override fun getInterpolation(input: Float): Float = curve(input)

    companion object {
        /** Accelerates through the first half, decelerates through the second. */
        @JvmField
        val EaseInOutQuad = Easing { t -> if (t < 0.5f) 2f * t * t else 1f - (2f - 2f * t) * (2f - 2f * t) / 2f }
    }
}
