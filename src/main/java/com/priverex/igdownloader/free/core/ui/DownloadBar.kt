/*
 * Custom view that draws a rounded track across its whole width, then a rounded fill from the left
 * whose width is the progress share of that width.
 */
package com.priverex.igdownloader.free.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.priverex.igdownloader.free.R

/**
 * The home download bar: a track filled from the left by [progress], 0 to 100.
 */
class DownloadBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.text_color) }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.text_pink) }

    var progress: Float = 0f
        set(value) {
            // Values outside 0 to 100 are clamped, so 120 draws full and -5 draws empty;
            // invalidate asks for a redraw.
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A corner radius of half the height gives fully rounded ends.
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, track)
        // Progress 40 on a 300 px wide view fills from 0 to 120 px.
        canvas.drawRoundRect(0f, 0f, width * progress / 100f, height.toFloat(), radius, radius, fill)
    }
}
