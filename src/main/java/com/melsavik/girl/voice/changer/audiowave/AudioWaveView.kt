/*
 * setSamples stores the peaks and redraws the view. onDraw puts a vertical line every two stroke
 * widths, each as tall as the largest peak in its slice of the array. The companion method lets
 * Java or binding code call setSamples statically.
 */
package com.melsavik.girl.voice.changer.audiowave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.melsavik.girl.voice.changer.R

/** Draws a recording's waveform from its peaks (0..1, see WaveformExtractor), scaled to the view's width. */
class AudioWaveView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var peaks = FloatArray(0)
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.app_color_blue)
        strokeWidth = resources.displayMetrics.density
    }

    fun setSamples(samples: FloatArray) {
        peaks = samples
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until samples have been set.
        if (peaks.isEmpty()) return
        val middle = height / 2f
        val step = 2 * paint.strokeWidth
        var x = 0f
        while (x < width) {
            // With width 400, 1000 peaks and step 2, x = 0 covers peaks 0 up to 5, and x = 2
            // covers 5 up to 10.
            val from = (x / width * peaks.size).toInt()
            // When there are more pixels than peaks, the slice still holds at least one peak,
            // capped at the array's end.
            val to = maxOf(from + 1, ((x + step) / width * peaks.size).toInt()).coerceAtMost(peaks.size)
            var peak = 0f
            for (i in from until to) peak = maxOf(peak, peaks[i])
            // A minimum of 1 px keeps silence visible as a thin line.
            val half = maxOf(1f, peak * middle)
            canvas.drawLine(x, middle - half, x, middle + half, paint)
            x += step
        }
    }

    companion object {
        @JvmStatic
        fun setSamples(view: AudioWaveView, samples: FloatArray) = view.setSamples(samples)
    }
}
