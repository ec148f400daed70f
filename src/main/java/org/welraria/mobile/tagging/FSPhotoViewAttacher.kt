/*
 * Adds three hooks to the pan-and-zoom attacher of a TagView. setTaggingMode passes the mode to
 * both this attacher and the tag view, and onTouch then splits gestures between region editing and
 * panning. resetImageMatrix works out a fitting zoom into resetSuppMatrix, and
 * checkAndDisplayMatrix shows it, so the two must run in that order.
 */
package org.welraria.mobile.tagging

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import org.welraria.mobile.memories.ui.fragment.PhotoTagListEditFragment
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * Pan and zoom for a [TagView]. In tagging mode the tag view sees every touch first, and the drags
 * it handles (moving or resizing a region) are kept from the pan gesture. While the ancestor list
 * or the recorder is shown the photo is animated by its owner, so layout passes leave the matrix
 * alone.
 */
class FSPhotoViewAttacher(private val tagView: TagView) : PhotoViewAttacher(tagView) {

    /**
     * Read by onTouch; always equal to the mode last passed to the tag view.
     */
    private var taggingMode = false

    /**
     * True while the owner animates the image matrix itself (face zoom, recorder half).
     */
    var isAncestorListShowing = false

    /**
     * The zoom applied on top of the fitted base matrix by the last [resetImageMatrix].
     */
    private val resetSuppMatrix = Matrix()

    fun setTaggingMode(taggingMode: Boolean, addNewTagCallback: PhotoTagListEditFragment.AddNewTagCallback?) {
        this.taggingMode = taggingMode
        tagView.setTaggingMode(taggingMode, addNewTagCallback)
    }

    /**
     * Fits the current drawable to the view again and works out the zoom that makes the whole
     * image fit into [availableHeight] x [availableWidth]. With either value 0 or less the image
     * just fits the view. The result is shown by [checkAndDisplayMatrix].
     */
    fun resetImageMatrix(availableHeight: Float, availableWidth: Float) {
        // update() recomputes the base matrix for the drawable now shown and clears the zoom.
        update()
        resetSuppMatrix.reset()
        if (availableHeight <= 0f || availableWidth <= 0f) {
            return
        }
        // The fitted image in view coordinates; without it the photo stays unzoomed.
        val displayRect = displayRect ?: return
        if (displayRect.width() <= 0f || displayRect.height() <= 0f) {
            return
        }
        // The smaller ratio makes both sides fit: a 1000 x 800 image with 600 high and 900 wide
        // available gives min(0.9, 0.75) = 0.75.
        val fitScale = minOf(availableWidth / displayRect.width(), availableHeight / displayRect.height())
        // Only shrinks: an image already inside the space keeps its fitted size.
        if (fitScale < 1f) {
            // Scaling about the image centre shrinks it in place rather than towards its top-left
            // corner.
            resetSuppMatrix.setScale(fitScale, fitScale, displayRect.centerX(), displayRect.centerY())
        }
    }

    /**
     * Applies the zoom from [resetImageMatrix] with the usual bounds check, which centres an image
     * smaller than the view. Does nothing without a drawable.
     */
    fun checkAndDisplayMatrix() {
        if (tagView.drawable == null) {
            return
        }
        // setDisplayMatrix shows the matrix before its bounds check moves it, so the checked
        // matrix is shown once more.
        if (setDisplayMatrix(Matrix(resetSuppMatrix))) {
            tagView.imageMatrix = drawMatrix
        }
    }

    override fun onTouch(v: View, ev: MotionEvent): Boolean {
        var isHandled = false
        // The attacher is the view's touch listener, so the tag view sees events only through this
        // call, and only in tagging mode.
        if (taggingMode && v === tagView) {
            // Moves the tag view handled are consumed so the photo does not pan under the region.
            if (tagView.onTouchEvent(ev) && ev.actionMasked == MotionEvent.ACTION_MOVE) {
                isHandled = true
            }
        }
        // All other events, downs and ups included, still reach the attacher, so zooming keeps
        // working.
        if (!isHandled) {
            isHandled = super.onTouch(v, ev)
        }
        return isHandled
    }

    override fun onGlobalLayout() {
        if (!isAncestorListShowing) {
            super.onGlobalLayout()
        }
    }
}
