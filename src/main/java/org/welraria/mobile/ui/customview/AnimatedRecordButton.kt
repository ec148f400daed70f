/*
 * A custom View that draws two or three filled concentric circles; their colours depend on the
 * recorder state, and the innermost circle's radius grows with the sound level. The colours are
 * read once from XML attributes when the view is constructed. Setting recordingState or soundLevel
 * checks the value, stores it and asks for a redraw. Each onDraw recomputes the radii from the
 * current size and sound level, moves the origin to the view's centre and paints the largest
 * circle first, so the smaller ones sit on top.
 */
package org.welraria.mobile.ui.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import kotlin.math.min
import kotlin.properties.Delegates
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.AudioRecorderStateConstants

class AnimatedRecordButton(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * A value not found in AudioRecorderStateConstants.states is silently ignored, so the previous
     * state stays and no redraw is requested.
     */
    var recordingState = AudioRecorderStateConstants.STATE_INITIAL
        set(value) {
            if (AudioRecorderStateConstants.states.contains(value)) {
                field = value
                triggerRedraw()
            }
        }

    @FloatRange(from = ZERO.toDouble(), to = 1.0)
    var soundLevel = ZERO
        set(value) {
            // Out-of-range input is dropped rather than clamped: 1.2f leaves the old level in
            // place. NaN also fails the range check.
            if (value in ZERO..1.0f) {
                field = value
                triggerRedraw()
            }
        }

    /**
     * These notNull delegates throw if read before they are assigned, so saveCustomAttrs must run
     * before anything reads them, which init does first.
     */
    @get:ColorInt
    private var initialPrimaryBackgroundColor by Delegates.notNull<Int>()
    @get:ColorInt
    private var initialSecondaryBackgroundColor by Delegates.notNull<Int>()
    @get:ColorInt
    private var pausedPrimaryBackgroundColor by Delegates.notNull<Int>()
    @get:ColorInt
    private var pausedSecondaryBackgroundColor by Delegates.notNull<Int>()
    @get:ColorInt
    private var recordingPrimaryBackgroundColor by Delegates.notNull<Int>()
    @get:ColorInt
    private var recordingSecondaryBackgroundColor by Delegates.notNull<Int>()
    @get:ColorInt
    private var recordingTertiaryBackgroundColor by Delegates.notNull<Int>()
    @get:ColorInt
    private var recordingWithTimeoutRiskPrimaryBackgroundColor by Delegates.notNull<Int>()
    @get:ColorInt
    private var recordingWithTimeoutRiskSecondaryBackgroundColor by Delegates.notNull<Int>()
    @get:ColorInt
    private var recordingWithTimeoutRiskTertiaryBackgroundColor by Delegates.notNull<Int>()

    private var paint: Paint
    private var halfHeight: Float = ZERO
    private var halfWidth: Float = ZERO
    private var halfShortestLegLength: Float = ZERO
    private var mainCircleRadius: Float = ZERO
    private var centerPulseCircleRadius: Float = ZERO

    /**
     * During construction the view has not been laid out, so width and height are zero and every
     * radius computed here comes out zero; onDraw recalculates them before use.
     */
    init {
        saveCustomAttrs(attrs)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        halfHeight = height * HALF
        halfWidth = width * HALF
        halfShortestLegLength = min(halfHeight, halfWidth)
        mainCircleRadius = halfShortestLegLength * MAIN_CIRCLE_TO_OUTER_RING_RELATIVE_RADIUS
        centerPulseCircleRadius = mainCircleRadius * (soundLevel * CENTER_PULSE_CIRCLE_TO_MAIN_CIRCLE_RELATIVE_DIFFERENCE_OF_RADII + CENTER_PULSE_CIRCLE_TO_MAIN_CIRCLE_MINIMUM_RELATIVE_RADIUS)
    }

    private fun saveCustomAttrs(attrs: AttributeSet) {
        // Any colour attribute left unset falls back to Color.MAGENTA. The TypedArray is recycled
        // once all ten colours are read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimatedRecordButton)
        initialPrimaryBackgroundColor =
            typedArray.getColor(R.styleable.AnimatedRecordButton_initialPrimaryBackgroundColor, Color.MAGENTA)
        initialSecondaryBackgroundColor =
            typedArray.getColor(R.styleable.AnimatedRecordButton_initialSecondaryBackgroundColor, Color.MAGENTA)
        pausedPrimaryBackgroundColor =
            typedArray.getColor(R.styleable.AnimatedRecordButton_pausedPrimaryBackgroundColor, Color.MAGENTA)
        pausedSecondaryBackgroundColor =
            typedArray.getColor(R.styleable.AnimatedRecordButton_pausedSecondaryBackgroundColor, Color.MAGENTA)
        recordingPrimaryBackgroundColor =
            typedArray.getColor(R.styleable.AnimatedRecordButton_recordingPrimaryBackgroundColor, Color.MAGENTA)
        recordingSecondaryBackgroundColor =
            typedArray.getColor(R.styleable.AnimatedRecordButton_recordingSecondaryBackgroundColor, Color.MAGENTA)
        recordingTertiaryBackgroundColor =
            typedArray.getColor(R.styleable.AnimatedRecordButton_recordingTertiaryBackgroundColor, Color.MAGENTA)
        recordingWithTimeoutRiskPrimaryBackgroundColor =
            typedArray.getColor(R.styleable.AnimatedRecordButton_recordingWithTimeoutRiskPrimaryBackgroundColor, Color.MAGENTA)
        recordingWithTimeoutRiskSecondaryBackgroundColor =
            typedArray.getColor(R.styleable.AnimatedRecordButton_recordingWithTimeoutRiskSecondaryBackgroundColor, Color.MAGENTA)
        recordingWithTimeoutRiskTertiaryBackgroundColor =
            typedArray.getColor(R.styleable.AnimatedRecordButton_recordingWithTimeoutRiskTertiaryBackgroundColor, Color.MAGENTA)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Recomputed on every draw so the circles follow size changes and the latest soundLevel.
        updateViewMeasurements()
        // Moving the origin to the centre lets every circle be drawn at (0, 0).
        canvas.translate(halfWidth, halfHeight)

        fun drawCircle(canvas: Canvas, @ColorInt color: Int, radius: Float) {
            paint.color = color
            canvas.drawCircle(
                ZERO,
                ZERO,
                radius,
                paint
            )
        }

        // After the reversal the last argument is painted largest. For three colours, the tertiary
        // colour fills the outer ring, the secondary colour the main circle and the primary colour
        // the pulse circle. With two colours, the secondary fills the ring and the primary the
        // main circle. Colours beyond the third are ignored.
        fun drawCircles(canvas: Canvas, vararg colors: Int) {
            // Reversed because they're being drawn bottom up
            colors.reverse()
            if (colors.isNotEmpty()) {
                drawCircle(canvas, colors[0], halfShortestLegLength)
                if (colors.size > 1) {
                    drawCircle(canvas, colors[1], mainCircleRadius)
                    if (colors.size > 2) {
                        drawCircle(canvas, colors[2], centerPulseCircleRadius)
                    }
                }
            }
        }

        // The initial and paused-type states pass only two colours, so the sound-level circle
        // appears only while recording. A state not listed here draws nothing.
        when (recordingState) {
            AudioRecorderStateConstants.STATE_INITIAL ->
                drawCircles(canvas, initialPrimaryBackgroundColor, initialSecondaryBackgroundColor)
            AudioRecorderStateConstants.STATE_RECORDING ->
                drawCircles(
                    canvas, recordingPrimaryBackgroundColor, recordingSecondaryBackgroundColor,
                    recordingTertiaryBackgroundColor
                    )
            AudioRecorderStateConstants.STATE_RECORDING_WITH_TIMEOUT_RISK ->
                drawCircles(canvas,
                    recordingWithTimeoutRiskPrimaryBackgroundColor,
                    recordingWithTimeoutRiskSecondaryBackgroundColor,
                    recordingWithTimeoutRiskTertiaryBackgroundColor
                )
            AudioRecorderStateConstants.STATE_PAUSED,
            AudioRecorderStateConstants.STATE_FINISHED,
            AudioRecorderStateConstants.STATE_SAVED ->
                drawCircles(canvas, pausedPrimaryBackgroundColor, pausedSecondaryBackgroundColor)
        }
    }

    private fun triggerRedraw() {
        // When the view has no handler, for instance while detached, the post is skipped and no
        // invalidate happens. Otherwise invalidate runs later on the handler's thread.
        handler?.post { invalidate() }
    }

    private fun updateViewMeasurements() {
        halfHeight = height * HALF
        halfWidth = width * HALF
        halfShortestLegLength = min(halfHeight, halfWidth)
        mainCircleRadius = halfShortestLegLength * MAIN_CIRCLE_TO_OUTER_RING_RELATIVE_RADIUS
        // Example: at 200x100 the shortest half-leg is 50 and the main radius is 45. A sound level
        // of 0.5 gives 45 × (0.35 + 0.3) = 29.25, and the value ranges from 13.5 at silence to 45
        // at level 1.
        centerPulseCircleRadius = mainCircleRadius * (soundLevel * CENTER_PULSE_CIRCLE_TO_MAIN_CIRCLE_RELATIVE_DIFFERENCE_OF_RADII + CENTER_PULSE_CIRCLE_TO_MAIN_CIRCLE_MINIMUM_RELATIVE_RADIUS)
    }

    companion object {
        /**
         * Together with the next constant, this keeps the pulse circle between 0.3 and 1.0 of the
         * main circle's radius.
         */
        private const val CENTER_PULSE_CIRCLE_TO_MAIN_CIRCLE_MINIMUM_RELATIVE_RADIUS = 0.3f
        private const val CENTER_PULSE_CIRCLE_TO_MAIN_CIRCLE_RELATIVE_DIFFERENCE_OF_RADII = 0.7f
        private const val MAIN_CIRCLE_TO_OUTER_RING_RELATIVE_RADIUS = 0.9f
        private const val HALF = 0.5f
        private const val ZERO = 0.0f
    }
}
