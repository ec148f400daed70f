package org.welraria.mobile.ui.view;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.welraria.mobile.shared.R;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * An extended PhotoViewAttacher allowing for the ancestor list and the tagging mode.
 */
public class PhotoTagViewAttacher extends PhotoViewAttacher {
    private boolean taggingMode;
    private boolean ancestorListShowing;

    /**
     * Creates a new Tag ViewAttacher with the specified {@link ImageView}.
     *
     * @param imageView - Image view to attach to.
     */
    public PhotoTagViewAttacher(ImageView imageView) {
        super(imageView);
    }

    public void setTaggingMode(boolean taggingMode) {
        this.taggingMode = taggingMode;
    }

    public void setAncestorListShowing(boolean ancestorListShowing) {
        this.ancestorListShowing = ancestorListShowing;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean isHandled = false;

        // Tag handling applies only in tagging mode and only to the photo_display view.
        if (taggingMode && v.getId() == R.id.photo_display) {
            ImageView imageView = getImageView();

            // Verify if event is handled by tag view
            // Note: Move events handled by the tag view are consumed so that they don't propagate to the
            //   underlying PhotoView.
            if (imageView != null && imageView.onTouchEvent(ev)) {
                // The image view has already seen every event; down, up and other actions still
                // reach the base attacher.
                switch (MotionEventCompat.getActionMasked(ev)) {
                    case MotionEvent.ACTION_MOVE:
                        isHandled = true;
                        break;
                    default:
                        break;
                }
            }
        }

        // Falls back to normal pan and zoom handling when the tag view did not consume the event.
        if (!isHandled) {
            // Perform event handling in parent
            isHandled = super.onTouch(v, ev);
        }

        // Return value
        return isHandled;
    }

    @Override
    public void onGlobalLayout() {
        // Do nothing if ancestor list is showing.
        if (!ancestorListShowing) {
            // Layout changes while the ancestor list is open do not reach the base attacher.
            super.onGlobalLayout();
        }
    }
}
