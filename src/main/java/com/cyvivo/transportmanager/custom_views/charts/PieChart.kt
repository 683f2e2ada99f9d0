/*
 * onDraw is the only renderer: it works out the drawing area from the padding plus the dp extra
 * offsets, lets drawLegend draw the legend and shrink that area, then fits the pie into what is
 * left with room for the selection shift. Layers are drawn in a fixed order (slices, ring and
 * hole, value texts, centre text, description), so each later layer covers the earlier ones. One
 * sweeps list, scaled by the animation phase, drives both the slice pass and the text pass, so
 * every label sits in the middle of its slice. Setters that do not call invalidate only take
 * effect on the next redraw.
 */
package com.cyvivo.transportmanager.custom_views.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import java.util.Locale
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * The app's own pie/donut chart view: one slice per entry of its PieData, sized by its share of
 * the total and drawn from rotationAngle; a hole with a translucent ring and centre text; each
 * slice's value text; and a legend. Radii are percent of the pie radius, offsets in dp.
 */
class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * While this is null, onDraw returns at once and draws nothing, not even the legend.
     */
    private var chartData: PieData? = null
    private var centerTextValue: CharSequence? = null
    private var usePercentValues = false
    private var drawCenterText = true
    private var drawEntryLabels = true
    private var holeColor = Color.WHITE
    private var transparentCircleColor = Color.WHITE
    private var transparentCircleAlpha = 100
    /**
     * The order is left, top, right, bottom, in dp; onDraw converts them to pixels on each draw.
     */
    private val extraOffsets = FloatArray(4)
    /**
     * -1 matches no slice index, so no slice is pushed out.
     */
    private var highlighted = -1
    private var phase = 1f // animation progress: scales every sweep angle

    val description = Description()
    val legend = Legend()
    var dragDecelerationFrictionCoef = 0.9f
    var isDrawHoleEnabled = true
    var holeRadius = 50f
    var transparentCircleRadius = 55f
    var rotationAngle = 270f
    var isRotationEnabled = true
    var isHighlightPerTapEnabled = true

    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val valuePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val legendPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val centerTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = sp(12f) }
    private val oval = RectF()

    fun getData(): PieData? = chartData

    fun setData(data: PieData?) {
        chartData = data
        invalidate()
    }

    fun getCenterText(): CharSequence? = centerTextValue

    fun setCenterText(text: CharSequence?) {
        centerTextValue = text
        invalidate()
    }

    fun setCenterTextTypeface(typeface: Typeface?) {
        centerTextPaint.typeface = typeface
    }

    fun setUsePercentValues(enabled: Boolean) {
        usePercentValues = enabled
    }

    fun setDrawCenterText(enabled: Boolean) {
        drawCenterText = enabled
    }

    fun setDrawEntryLabels(enabled: Boolean) {
        drawEntryLabels = enabled
    }

    fun setHoleColor(color: Int) {
        holeColor = color
    }

    fun setTransparentCircleColor(color: Int) {
        transparentCircleColor = color
    }

    fun setTransparentCircleAlpha(alpha: Int) {
        transparentCircleAlpha = alpha
    }

    /** Extra space (dp) between the view edges and the drawing area. */
    fun setExtraOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        extraOffsets[0] = left; extraOffsets[1] = top; extraOffsets[2] = right; extraOffsets[3] = bottom
    }

    /** Pushes out the slice with the first given index by the selection shift; null clears it. */
    fun highlightValues(indices: IntArray?) {
        // Only the first index counts; a null or empty array gives -1.
        highlighted = indices?.firstOrNull() ?: -1
        invalidate()
    }

    /** Grows the slices from nothing to full size over [durationMillis], timed by [easing]. */
    fun animateY(durationMillis: Int, easing: Easing) {
        // The slices start empty; each animator update stores the eased fraction and redraws,
        // ending at 1 (full size).
        phase = 0f
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            interpolator = easing
            addUpdateListener { phase = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val set = chartData?.dataSet ?: return
        // A new RectF is built on each draw, so the shrinking done by drawLegend never adds up
        // across frames.
        val area = RectF(paddingLeft + dp(extraOffsets[0]), paddingTop + dp(extraOffsets[1]),
            width - paddingRight - dp(extraOffsets[2]), height - paddingBottom - dp(extraOffsets[3]))
        // This must run before the radius is worked out, so the pie fits into the area the legend
        // has left.
        if (legend.isEnabled) drawLegend(canvas, set, area)

        val shift = dp(set.selectionShift)
        // The shift is taken off so a pushed-out slice stays inside the area. Example: a 300x200
        // px area with an 18 dp shift at density 2 gives 100 - 36 = 64 px.
        val radius = min(area.width(), area.height()) / 2f - shift
        if (radius <= 0f) return
        val cx = area.centerX()
        val cy = area.centerY()
        val total = set.entries.fold(0f) { sum, e -> sum + e.value }
        // A gray fallback keeps the modulo below from dividing by zero when no colours are set.
        val colors = set.colors.ifEmpty { listOf(Color.GRAY) }
        val holePx = if (isDrawHoleEnabled) radius * holeRadius / 100f else 0f

        // slices, each sweep scaled by the animation phase
        var angle = rotationAngle
        // Example: values 1, 1, 2 (total 4) give sweeps of 90, 90 and 180 degrees at phase 1, and
        // 45, 45, 90 at phase 0.5. A total of zero or less makes every sweep 0.
        val sweeps = set.entries.map { if (total > 0f) it.value / total * 360f * phase else 0f }
        sweeps.forEachIndexed { i, sweep ->
            val r = if (i == highlighted) radius + shift else radius
            oval.set(cx - r, cy - r, cx + r, cy + r)
            slicePaint.color = colors[i % colors.size]
            // The gap is in degrees and is split half on each side of the slice. Example: a
            // 90-degree sweep with sliceSpace 2 draws from angle+1 over 88 degrees. Slices no
            // wider than the gap get no gap.
            val gap = if (sweep > set.sliceSpace) set.sliceSpace else 0f
            if (sweep > 0f) canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, slicePaint)
            angle += sweep
        }

        // translucent ring, then the opaque hole over its inner part
        if (isDrawHoleEnabled) {
            slicePaint.color = transparentCircleColor
            // Alpha is set after the colour because setting the colour replaces the alpha. The
            // next colour assignment brings back holeColor's own alpha for the hole.
            slicePaint.alpha = transparentCircleAlpha
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, slicePaint)
            slicePaint.color = holeColor
            canvas.drawCircle(cx, cy, holePx, slicePaint)
        }

        // value text (and the entry label below it) at the middle of each slice
        valuePaint.textSize = sp(set.valueTextSize)
        valuePaint.color = set.valueTextColor
        valuePaint.typeface = set.valueTypeface
        // The text sits halfway between the hole edge and the rim; with no hole, it sits at half
        // the radius.
        val textRadius = (radius + holePx) / 2f
        val lineHeight = valuePaint.fontSpacing
        angle = rotationAngle
        set.entries.forEachIndexed { i, entry ->
            val mid = Math.toRadians((angle + sweeps[i] / 2f).toDouble())
            angle += sweeps[i]
            if (sweeps[i] <= 0f) return@forEachIndexed
            val x = cx + textRadius * cos(mid).toFloat()
            // Subtracting half of (descent + ascent) centres the text's glyphs vertically on the
            // point, not its baseline.
            val y = cy + textRadius * sin(mid).toFloat() - (valuePaint.descent() + valuePaint.ascent()) / 2f
            // Example: a value of 1 out of a total of 4 is shown as 25 when percent values are on.
            val shown = if (usePercentValues && total > 0f) entry.value / total * 100f else entry.value
            val text = set.valueFormatter?.getFormattedValue(shown) ?: String.format(Locale.US, "%.1f", shown)
            canvas.drawText(text, x, y, valuePaint)
            if (drawEntryLabels && entry.label != null) canvas.drawText(entry.label, x, y + lineHeight, valuePaint)
        }

        val center = centerTextValue
        if (drawCenterText && !center.isNullOrEmpty()) {
            // The wrap width is 90% of the hole diameter, or of the pie diameter without a hole.
            // max(1, ...) keeps the StaticLayout width positive.
            val w = max(1, ((if (holePx > 0f) holePx else radius) * 2f * 0.9f).toInt())
            val layout = StaticLayout.Builder.obtain(center, 0, center.length, centerTextPaint, w)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build()
            // save/restore undoes the translate, so nothing drawn later is shifted.
            canvas.save()
            canvas.translate(cx - w / 2f, cy - layout.height / 2f)
            layout.draw(canvas)
            canvas.restore()
        }

        if (description.isEnabled && description.text.isNotEmpty()) {
            legendPaint.textAlign = Paint.Align.RIGHT
            // The description is right-aligned at the bottom-right of the area that remains after
            // the legend has taken its part.
            canvas.drawText(description.text, area.right, area.bottom, legendPaint)
            legendPaint.textAlign = Paint.Align.LEFT
        }
    }

    /**
     * Draws a colour square and the label per entry, placed in [area] by the legend alignments.
     * Unless drawn inside, [area] is then shrunk on the legend's side so the pie leaves it room.
     */
    private fun drawLegend(canvas: Canvas, set: PieDataSet, area: RectF) {
        legendPaint.typeface = legend.typeface
        legendPaint.textSize = sp(legend.textSize)
        legendPaint.color = legend.textColor
        val entries = set.entries
        val colors = set.colors.ifEmpty { listOf(Color.GRAY) }
        // This return must come before widths.maxOrNull()!!, which would throw on an empty list.
        if (entries.isEmpty()) return
        val form = dp(8f)
        val formGap = dp(4f)
        val xSpace = dp(legend.xEntrySpace)
        val ySpace = dp(legend.yEntrySpace)
        val fontHeight = legendPaint.descent() - legendPaint.ascent()
        val widths = entries.map { form + formGap + legendPaint.measureText(it.label ?: "") }
        val vertical = legend.orientation == Legend.LegendOrientation.VERTICAL
        // Horizontally, the widths are added up plus the gaps between them. Example: two entries
        // 50 and 70 px wide with a 10 px gap give 130 px. Vertically, the widest entry counts.
        val w = if (vertical) widths.maxOrNull()!! else widths.sum() + xSpace * (entries.size - 1)
        // A vertical legend is n rows with n-1 gaps between them. A horizontal legend is one line
        // with no wrapping.
        val h = if (vertical) entries.size * (fontHeight + ySpace) - ySpace else fontHeight
        val left = when (legend.horizontalAlignment) {
            Legend.LegendHorizontalAlignment.LEFT -> area.left
            Legend.LegendHorizontalAlignment.CENTER -> area.centerX() - w / 2f
            Legend.LegendHorizontalAlignment.RIGHT -> area.right - w
        }
        val top = when (legend.verticalAlignment) {
            Legend.LegendVerticalAlignment.TOP -> area.top + dp(legend.yOffset)
            Legend.LegendVerticalAlignment.CENTER -> area.centerY() - h / 2f
            Legend.LegendVerticalAlignment.BOTTOM -> area.bottom - h - dp(legend.yOffset)
        }
        var x = left
        var y = top
        entries.forEachIndexed { i, entry ->
            slicePaint.color = colors[i % colors.size]
            // The square is centred in the text line's height.
            val formTop = y + (fontHeight - form) / 2f
            canvas.drawRect(x, formTop, x + form, formTop + form, slicePaint)
            // y is the top of the line, and ascent is negative, so this puts the baseline one
            // ascent below the top.
            canvas.drawText(entry.label ?: "", x + form + formGap, y - legendPaint.ascent(), legendPaint)
            if (vertical) y += fontHeight + ySpace else x += widths[i] + xSpace
        }
        if (legend.isDrawInsideEnabled) return
        // The area is shrunk in place through the shared RectF. Sideways legends take width;
        // otherwise a TOP or BOTTOM legend takes height. A CENTER/CENTER legend matches no case
        // and takes nothing.
        val sideways = vertical && legend.horizontalAlignment != Legend.LegendHorizontalAlignment.CENTER
        when {
            sideways && legend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT -> area.right -= w + xSpace
            sideways -> area.left += w + xSpace
            legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP -> area.top += h + dp(legend.yOffset)
            legend.verticalAlignment == Legend.LegendVerticalAlignment.BOTTOM -> area.bottom -= h + dp(legend.yOffset)
        }
    }

    private fun dp(value: Float) = value * resources.displayMetrics.density

    /**
     * Text sizes are sp, so they follow the user's font scale, unlike the dp sizes.
     */
    private fun sp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)
}
