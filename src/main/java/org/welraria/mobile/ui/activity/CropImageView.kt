/*
 * Fits a bitmap into the view and lets a crop frame be dragged and resized over it. setupLayout
 * runs for a new bitmap and on every size change. It builds one bitmap-to-view matrix, maps the
 * bitmap's bounds through it into imageRect, and resets frameRect inside that. Touch handling
 * changes only frameRect, in view coordinates and within imageRect, and onDraw paints from both
 * rects. getCroppedBitmap maps the frame back through the inverted matrix, so the frame and the
 * matrix must come from the same layout.
 */
package org.welraria.mobile.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows a bitmap fitted to the view and, while cropping is enabled, a crop frame over it that can
 * be moved and resized by its corners. [getCroppedBitmap] cuts the framed part out of the bitmap
 * at full bitmap resolution.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The shape the crop frame keeps while it is resized. FIT_IMAGE keeps the image's own aspect
     * ratio and FREE keeps none.
     */
    enum class CropMode(val ratioX: Int, val ratioY: Int) {
        /**
         * FIT_IMAGE and FREE take no ratio from these numbers; frameRatio matches both before it
         * divides ratioX by ratioY.
         */
        FIT_IMAGE(0, 0),
        RATIO_4_3(4, 3),
        RATIO_3_4(3, 4),
        SQUARE(1, 1),
        RATIO_16_9(16, 9),
        RATIO_9_16(9, 16),
        FREE(0, 0)
    }

    /**
     * Where the current gesture began: a corner resizes the frame, CENTER moves it, and
     * OUT_OF_BOUNDS ignores the gesture.
     */
    private enum class TouchArea { OUT_OF_BOUNDS, CENTER, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM }

    /**
     * Sizes are in dp turned into pixels: at density 2 a handle has a 16 px radius, a corner
     * catches touches 32 px either way, and the frame keeps at least 96 px.
     */
    private val density = resources.displayMetrics.density
    private val handleRadius = 8f * density
    private val touchPadding = 16f * density
    private val minFrameSize = 48f * density
    /**
     * Space around the image so the corner handles stay inside the view.
     */
    private val imagePadding = handleRadius * 2

    private var bitmap: Bitmap? = null
    /**
     * Bitmap-to-view mapping, shown as the image matrix and inverted by getCroppedBitmap.
     */
    private val imageMatrixForDisplay = Matrix()
    private val imageRect = RectF()
    private val frameRect = RectF()
    private var cropEnabled = true
    private var cropMode = CropMode.FREE
    private var touchArea = TouchArea.OUT_OF_BOUNDS
    private var lastX = 0f
    private var lastY = 0f
    /**
     * False until the first onLayout, so a bitmap set earlier is fitted only once the view has its
     * size.
     */
    private var layoutDone = false

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(0xAA, 0, 0, 0)
        style = Paint.Style.FILL
    }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
    }
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(0xAA, 0xFF, 0xFF, 0xFF)
        style = Paint.Style.STROKE
        strokeWidth = 1f * density
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val overlayPath = Path()

    init {
        // MATRIX makes the view draw with the matrix that setupLayout sets, instead of fitting the
        // image by itself.
        scaleType = ScaleType.MATRIX
    }

    override fun setImageBitmap(bm: Bitmap?) {
        bitmap = bm
        super.setImageBitmap(bm)
        setupLayout()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Clearing the image drops the bitmap, which turns off the frame's drawing and touch
        // handling.
        if (drawable == null) {
            bitmap = null
        }
    }

    /**
     * The bitmap shown now, cropped or not.
     */
    fun getImageBitmap(): Bitmap? = bitmap

    fun setCropEnabled(enabled: Boolean) {
        cropEnabled = enabled
        // Enabling starts a fresh frame over the image; disabling keeps frameRect but hides it and
        // ignores touches.
        if (enabled) {
            resetFrame()
        }
        invalidate()
    }

    fun isCropEnabled() = cropEnabled

    fun setCropMode(mode: CropMode) {
        cropMode = mode
        resetFrame()
        invalidate()
    }

    fun getCropMode() = cropMode

    /**
     * The framed part of the bitmap. Throws [IllegalStateException] without a bitmap, and
     * [IllegalArgumentException] when the frame maps to an empty area.
     */
    fun getCroppedBitmap(): Bitmap {
        val source = bitmap ?: throw IllegalStateException("No image to crop")
        val inverse = Matrix()
        if (!imageMatrixForDisplay.invert(inverse)) {
            throw IllegalStateException("Image is not laid out")
        }
        val bitmapRect = RectF(frameRect)
        // For example, with scale 0.5 and a shift of 20 px, a frame edge at view x 70 maps to
        // bitmap x (70 - 20) / 0.5 = 100.
        inverse.mapRect(bitmapRect)
        // Each edge is rounded and clamped into the bitmap, so the cut never reaches past its last
        // row or column.
        val left = bitmapRect.left.roundToInt().coerceIn(0, source.width)
        val top = bitmapRect.top.roundToInt().coerceIn(0, source.height)
        val right = bitmapRect.right.roundToInt().coerceIn(0, source.width)
        val bottom = bitmapRect.bottom.roundToInt().coerceIn(0, source.height)
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // layoutDone is set before setupLayout reads it; a layout with unchanged bounds keeps the
        // current frame.
        layoutDone = true
        if (changed) {
            setupLayout()
        }
    }

    /**
     * Fits the bitmap into the view (centre inside, never beyond the padding) and starts the frame
     * over the whole image.
     */
    private fun setupLayout() {
        val source = bitmap
        // With no bitmap or no usable size yet, both rects are emptied, which turns the frame off
        // in onDraw and onTouchEvent.
        if (source == null || !layoutDone || width == 0 || height == 0) {
            imageRect.setEmpty()
            frameRect.setEmpty()
            invalidate()
            return
        }
        val availableWidth = width - paddingLeft - paddingRight - imagePadding * 2
        val availableHeight = height - paddingTop - paddingBottom - imagePadding * 2
        // With a 1000 x 800 view at density 2 and no padding, 936 x 736 is available; a 2000 x
        // 1000 bitmap gets min(0.468, 0.736) = 0.468 and shows at 936 x 468.
        val scale = min(availableWidth / source.width, availableHeight / source.height)
        val displayWidth = source.width * scale
        val displayHeight = source.height * scale
        // The leftover space is split evenly: in that example dx = 32 and dy = 32 + (736 - 468) /
        // 2 = 166.
        val dx = paddingLeft + imagePadding + (availableWidth - displayWidth) / 2
        val dy = paddingTop + imagePadding + (availableHeight - displayHeight) / 2
        imageMatrixForDisplay.reset()
        imageMatrixForDisplay.postScale(scale, scale)
        imageMatrixForDisplay.postTranslate(dx, dy)
        imageMatrix = imageMatrixForDisplay
        imageRect.set(0f, 0f, source.width.toFloat(), source.height.toFloat())
        // imageRect is the bitmap's bounds passed through the same matrix, so it matches where the
        // image is drawn.
        imageMatrixForDisplay.mapRect(imageRect)
        resetFrame()
        invalidate()
    }

    /**
     * The largest frame of the mode's ratio, centred on the image.
     */
    private fun resetFrame() {
        if (imageRect.isEmpty) {
            frameRect.setEmpty()
            return
        }
        val ratio = frameRatio()
        if (ratio == null) {
            // FREE, or FIT_IMAGE on an image without height, gets the whole image as its frame.
            frameRect.set(imageRect)
            return
        }
        // Full width first, then full height if that is too tall: 4:3 on a 936 x 468 image needs
        // 702 high, which is over 468, so the frame becomes 624 x 468.
        var frameWidth = imageRect.width()
        var frameHeight = frameWidth / ratio
        if (frameHeight > imageRect.height()) {
            frameHeight = imageRect.height()
            frameWidth = frameHeight * ratio
        }
        frameRect.set(
            imageRect.centerX() - frameWidth / 2,
            imageRect.centerY() - frameHeight / 2,
            imageRect.centerX() + frameWidth / 2,
            imageRect.centerY() + frameHeight / 2
        )
    }

    /**
     * Width divided by height, or null when the frame may take any shape.
     */
    private fun frameRatio(): Float? = when (cropMode) {
        CropMode.FREE -> null
        CropMode.FIT_IMAGE -> if (imageRect.height() > 0f) imageRect.width() / imageRect.height() else null
        else -> cropMode.ratioX.toFloat() / cropMode.ratioY
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!cropEnabled || bitmap == null || frameRect.isEmpty) {
            return
        }
        overlayPath.reset()
        // The image rectangle runs clockwise and the frame counter-clockwise, so under the path's
        // default winding fill the frame is a hole and only the image around it is darkened.
        overlayPath.addRect(imageRect, Path.Direction.CW)
        overlayPath.addRect(frameRect, Path.Direction.CCW)
        canvas.drawPath(overlayPath, overlayPaint)

        // Rule-of-thirds guides.
        val thirdWidth = frameRect.width() / 3
        val thirdHeight = frameRect.height() / 3
        for (i in 1..2) {
            canvas.drawLine(frameRect.left + thirdWidth * i, frameRect.top, frameRect.left + thirdWidth * i, frameRect.bottom, guidePaint)
            canvas.drawLine(frameRect.left, frameRect.top + thirdHeight * i, frameRect.right, frameRect.top + thirdHeight * i, guidePaint)
        }
        canvas.drawRect(frameRect, framePaint)
        canvas.drawCircle(frameRect.left, frameRect.top, handleRadius, handlePaint)
        canvas.drawCircle(frameRect.right, frameRect.top, handleRadius, handlePaint)
        canvas.drawCircle(frameRect.left, frameRect.bottom, handleRadius, handlePaint)
        canvas.drawCircle(frameRect.right, frameRect.bottom, handleRadius, handlePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!cropEnabled || bitmap == null || frameRect.isEmpty) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchArea = hitTest(event.x, event.y)
                lastX = event.x
                lastY = event.y
                if (touchArea != TouchArea.OUT_OF_BOUNDS) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                // A down outside the frame returns false, so Android sends this view none of that
                // gesture's later events.
                return touchArea != TouchArea.OUT_OF_BOUNDS
            }
            MotionEvent.ACTION_MOVE -> {
                val diffX = event.x - lastX
                val diffY = event.y - lastY
                when (touchArea) {
                    TouchArea.CENTER -> moveFrame(diffX, diffY)
                    TouchArea.OUT_OF_BOUNDS -> return false
                    else -> resizeFrame(event.x, event.y)
                }
                lastX = event.x
                lastY = event.y
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                val handled = touchArea != TouchArea.OUT_OF_BOUNDS
                touchArea = TouchArea.OUT_OF_BOUNDS
                if (handled && event.actionMasked == MotionEvent.ACTION_UP) {
                    // A finished drag counts as a click, so click listeners and accessibility
                    // services see it; a cancelled one does not.
                    performClick()
                }
                return handled
            }
        }
        return false
    }

    override fun performClick(): Boolean = super.performClick()

    private fun hitTest(x: Float, y: Float): TouchArea {
        fun near(cx: Float, cy: Float) = abs(x - cx) <= touchPadding && abs(y - cy) <= touchPadding
        return when {
            // Corners are tested before CENTER, so a touch just inside a corner resizes instead of
            // moving the frame; when corner squares overlap on a small frame, the earlier corner
            // wins.
            near(frameRect.left, frameRect.top) -> TouchArea.LEFT_TOP
            near(frameRect.right, frameRect.top) -> TouchArea.RIGHT_TOP
            near(frameRect.left, frameRect.bottom) -> TouchArea.LEFT_BOTTOM
            near(frameRect.right, frameRect.bottom) -> TouchArea.RIGHT_BOTTOM
            frameRect.contains(x, y) -> TouchArea.CENTER
            else -> TouchArea.OUT_OF_BOUNDS
        }
    }

    /**
     * Moves the frame by the drag, stopping at the image edges.
     */
    private fun moveFrame(diffX: Float, diffY: Float) {
        // The range stops each edge at the image: a frame 10 px in from the image's left edge can
        // move at most 10 px left.
        val dx = diffX.coerceIn(imageRect.left - frameRect.left, imageRect.right - frameRect.right)
        val dy = diffY.coerceIn(imageRect.top - frameRect.top, imageRect.bottom - frameRect.bottom)
        frameRect.offset(dx, dy)
    }

    /**
     * Moves the dragged corner to the touch point while the opposite corner stays put. A fixed
     * ratio is kept by deriving the height from the width, and the frame stays inside the image
     * and no smaller than the minimum size.
     */
    private fun resizeFrame(x: Float, y: Float) {
        val anchorX = if (touchArea == TouchArea.LEFT_TOP || touchArea == TouchArea.LEFT_BOTTOM) frameRect.right else frameRect.left
        val anchorY = if (touchArea == TouchArea.LEFT_TOP || touchArea == TouchArea.RIGHT_TOP) frameRect.bottom else frameRect.top
        val towardsLeft = anchorX == frameRect.right
        val towardsTop = anchorY == frameRect.bottom

        val maxWidth = if (towardsLeft) anchorX - imageRect.left else imageRect.right - anchorX
        val maxHeight = if (towardsTop) anchorY - imageRect.top else imageRect.bottom - anchorY
        // Near an image edge the minimum shrinks to the room left, so the bounds passed to
        // coerceIn below stay in order.
        val minSize = min(minFrameSize, min(maxWidth, maxHeight))

        // abs keeps the frame on the dragged side of the anchor even when the finger crosses it.
        var newWidth = abs(x - anchorX).coerceIn(minSize, max(minSize, maxWidth))
        var newHeight = abs(y - anchorY).coerceIn(minSize, max(minSize, maxHeight))

        frameRatio().takeIf { cropMode != CropMode.FREE }?.let { ratio ->
            newHeight = newWidth / ratio
            if (newHeight > maxHeight) {
                newHeight = maxHeight
                newWidth = newHeight * ratio
            }
            if (newWidth > maxWidth) {
                newWidth = maxWidth
                newHeight = newWidth / ratio
            }
        }

        frameRect.set(
            if (towardsLeft) anchorX - newWidth else anchorX,
            if (towardsTop) anchorY - newHeight else anchorY,
            if (towardsLeft) anchorX else anchorX + newWidth,
            if (towardsTop) anchorY else anchorY + newHeight
        )
    }
}
