/*
 * Provides an image overlay where the user taps to create rectangular tag regions and drags to
 * move or resize them, then deletes them or names them from a picked persona. onTouchEvent routes
 * each gesture. ACTION_DOWN goes to selectTagRegion, which hit-tests regions topmost first and
 * sets one mode flag (deleting, resizing, addName) or a plain selection. ACTION_MOVE goes to
 * moveTagRegion, which resizes or drags the selection within the drawable bounds. ACTION_UP goes
 * to handleActionUp, which turns a tap into a new region or a deletion, then clears all flags. The
 * flags, the down point, the grab offset and matrixValues (copied in setImageMatrix) are shared
 * across these calls; matrixValues turns on-screen sizes into drawable units. drawTagRegions
 * renders every visible region with its handles and title label, dimming regions other than the
 * selection.
 */
package org.welraria.mobile.tagging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import java.util.Iterator;

import org.welraria.mobile.events.PersonaSelectedEvent;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.ScreenUtil;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentTagView extends TagView {

    private static final String LOG_TAG = "FS Android - " + DocumentTagView.class;
    /**
     * Corner radii for region outlines; drawTagRegions multiplies these by scaleFactor, while the
     * title radii below are drawn unscaled.
     */
    private final int TAG_REGION_RX = getResources().getInteger(R.integer.tag_region_corner_radius);
    private final int TAG_REGION_RY = getResources().getInteger(R.integer.tag_region_corner_radius);
    private final int TAG_TITLE_RX = getResources().getInteger(R.integer.tag_title_corner_radius);
    private final int TAG_TITLE_RY = getResources().getInteger(R.integer.tag_title_corner_radius);
    /**
     * Resize snap margin in pixels, applied only to the right edge in moveTagRegion; the bottom
     * edge snaps with no margin.
     */
    private final int TAG_SNAP_TO_EDGE_BUFFER = (int) getResources().getDimension(R.dimen.tag_snap_to_edge_buffer);
    private Paint titleRectDashedStrokePaint;
    private Paint titleRectStrokePaint;
    private Paint titleRectFillPaint;
    private Paint titleTextPaint;
    /**
     * Each paint's starting alpha is kept so resetPaintAlphas can undo the dimming applied by
     * setSelectionDimmedPaintAlphas after each region is drawn.
     */
    private int titleRectDashedStrokePaintAlpha;
    private int titleRectStrokePaintAlpha;
    private int titleRectFillPaintAlpha;
    private int titleTextPaintAlpha;
    /**
     * Font metrics of the title paint; ascent is negative, so subtracting it pushes the text
     * baseline down below the label's top.
     */
    private float ascent;
    private float descent;
    /**
     * Delete icon; its touch box is computed in selectTagRegion and its drawn position in
     * calcCancelDrawableX/Y.
     */
    Drawable cancelDrawable = ContextCompat.getDrawable(getContext(), R.drawable.tag_cancel);
    float titleTopMarginOffset = getResources().getDimension(R.dimen.tag_title_margin_offset);
    float titlePadding = getResources().getDimension(R.dimen.tag_title_padding_offset);
    /**
     * Set on ACTION_DOWN when the cancel icon of the selected region is hit; handleActionUp
     * deletes only when this is still set and the gesture stayed within slop.
     */
    private boolean deleting = false;
    /**
     * Set when the title label of a new or auto-detected region is hit; it freezes moves and
     * blocks tap handling until the gesture ends.
     */
    private boolean addName = false;


    public DocumentTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initDrawPaints() {
        // The base paints must be built first; the title paints below are then layered on for
        // labels.
        super.initDrawPaints();

        titleRectDashedStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleRectDashedStrokePaint.setStyle(Paint.Style.STROKE);
        titleRectDashedStrokePaint.setColor(ScreenUtil.lookupThemeColor(getContext(), R.attr.fsGray6));
        titleRectDashedStrokePaint.setStrokeWidth(getResources().getDimension(R.dimen.tag_title_rect_stroke_width));
        titleRectDashedStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        // Dashed border for labels of regions that are new or auto-detected, using the base dash
        // and gap lengths.
        titleRectDashedStrokePaint.setPathEffect(new DashPathEffect(new float[]{TAG_STROKE_DASH_LENGTH, TAG_STROKE_SPACE_LENGTH}, 0));
        titleRectDashedStrokePaintAlpha = titleRectDashedStrokePaint.getAlpha();

        titleRectStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleRectStrokePaint.setStyle(Paint.Style.STROKE);
        titleRectStrokePaint.setColor(ScreenUtil.lookupThemeColor(getContext(), R.attr.fsGray6));
        titleRectStrokePaint.setStrokeWidth(getResources().getDimension(R.dimen.tag_title_rect_stroke_width));
        titleRectStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        titleRectStrokePaintAlpha = titleRectStrokePaint.getAlpha();

        titleRectFillPaint = new Paint();
        titleRectFillPaint.setStyle(Paint.Style.FILL);
        titleRectFillPaint.setColor(ScreenUtil.lookupThemeColor(getContext(), R.attr.fsGray50));
        titleRectFillPaintAlpha = titleRectFillPaint.getAlpha();

        titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleTextPaint.setTypeface(Typeface.SANS_SERIF);
        titleTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        titleTextPaint.setStyle(Paint.Style.FILL);
        titleTextPaint.setTextAlign(Paint.Align.CENTER);
        titleTextPaintAlpha = titleTextPaint.getAlpha();
        titleTextPaint.setTextSize(getResources().getDimension(R.dimen.tag_title_text_size));
        // Read once here because the text size is fixed; getTitleRectF and drawTagTitleLabel rely
        // on these values.
        descent = titleTextPaint.getFontMetrics().descent;
        ascent= titleTextPaint.getFontMetrics().ascent;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PersonaSelectedEvent event) {
        // A name is applied only to a selected image region that is new or auto-detected; any
        // other case, such as a persona picked for a record, changes nothing but still notifies
        // the callback so the caller can close its picker flow.
        if (tagRegionSelection == null
                || !ArtifactCategory.IMAGE.equals(event.category) // may have selected a persona for a record
                || (!tagRegionSelection.isAutoDetected() && !tagRegionSelection.isNewRegion())) {
            // do not add name to an existing tag
            if (addNewTagCallback != null) {
                addNewTagCallback.tagActionCompleted();
            }
            // user may have selected a tag or person for a record - do nothing.
            return;
        }
        // Title and person are set together, and the region is marked dirty; selectTagRegion keeps
        // a new region only when it is dirty, so after this the region survives a change of
        // selection.
        tagRegionSelection.setTitle(event.title);
        tagRegionSelection.setPersonLocalId(event.personLocalId);
        tagRegionSelection.setDirty(true);
        if (addNewTagCallback != null) {
            addNewTagCallback.tagActionCompleted();
        }
        // Redraws so the new title label appears under the region.
        invalidate();
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // A matrix change ends any pending tap-to-create, so a pan or zoom is not later read as a
        // tap on blank space.
        creating = false;
        // The scale entries copied here divide on-screen sizes (icons, slop, minimum radius, title
        // box) into drawable units throughout this class.
        matrix.getValues(matrixValues);
        super.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        // The mapped point is compared with the drawable bounds elsewhere, so all later math
        // treats it as drawable coordinates.
        float[] eventSpot = mapEventTouchPoint(event);

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                mDownX = eventSpot[0];
                mDownY = eventSpot[1];
                // Only a touch with no current selection may start creating a region; the creation
                // itself waits for a tap on ACTION_UP.
                if (tagRegionSelection == null) {
                    creating = true;
                }
                Log.d(LOG_TAG, "action down: " + mDownX + ", " + mDownY + " creating:" + creating);
                return selectTagRegion(eventSpot);

            case MotionEvent.ACTION_MOVE:

                /// short circuit the move event.. do not move a tag if tagName tool is intended
                if ( addName) {
                    return true;
                }

                return moveTagRegion(event, eventSpot);

            case MotionEvent.ACTION_UP:
                /// Process a tap inside the canvas
                return handleActionUp(eventSpot);
            default:
                // Any other action, such as cancel or an extra pointer, drops all gesture flags
                // before the base view handles it.
                resetTouchStates();
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean handleActionUp(float[] eventSpot) {

        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        int slop = vc.getScaledTouchSlop();
        // A tap means both axes moved less than the touch slop; unlike moveTagRegion, this slop is
        // not divided by the scale.
        if (!addName
                && Math.abs((int) (eventSpot[0] - mDownX)) < slop
                && Math.abs((int) (eventSpot[1] - mDownY)) < slop) {
            //No big move detected. Treat as a tap
            Log.d(LOG_TAG, "handleActionUp did not exceed slop movement (stayed in place.");
            // We use image dimensions
            if (tagRegionSelection == null && creating &&
                    (int) eventSpot[0] >= 0  &&
                    (int) eventSpot[0] <= getDrawable().getBounds().width() &&
                    (int) eventSpot[1] >= 0 &&
                    (int) eventSpot[1] <= getDrawable().getBounds().height()) {
                // selected a blank spot in the image to possible create a new region

                //create a region with default size centered at touched x,y
                //create new TagRegion with default width and height
                int size = tagRegions.size();
                // A new region copies the size of the last region in the list, which
                // selectTagRegion keeps as the most recently selected; with no regions it uses the
                // minimum radius divided by the scale, e.g. 40 at scale 2 gives a half-width of
                // 20.
                TagRegion lastRegion = null;
                if (size > 0) {
                    lastRegion = tagRegions.getLast();
                }
                float newHalfWidth = lastRegion != null ? lastRegion.getWidth() / 2 : tagRegionMinRadiusDp / matrixValues[Matrix.MSCALE_X];
                float newHalfHeight = lastRegion != null ? lastRegion.getHeight() / 2 : tagRegionMinRadiusDp / matrixValues[Matrix.MSCALE_Y];

                //adjust x, y if out of bounds
                if ( (int) eventSpot[0] - (int) newHalfWidth < 0 ) {
                    eventSpot[0] = newHalfWidth;
                } else if ( (int) eventSpot[0] + (int) newHalfWidth > getDrawable().getBounds().width() ) {
                    eventSpot[0] = getDrawable().getBounds().width() - newHalfWidth;
                }
                if ( (int) eventSpot[1] - (int) newHalfHeight < 0 ) {
                    eventSpot[1] = newHalfHeight;
                } else if ( (int) eventSpot[1] + (int) newHalfHeight > getDrawable().getBounds().height() ) {
                    eventSpot[1] = getDrawable().getBounds().height() - newHalfHeight;
                }

                setTagRegionSelection(createNewRegion(eventSpot, newHalfWidth, newHalfHeight));

                invalidate();
            } else if (tagRegionSelection != null && deleting )  {

                    // New and auto-detected regions are removed from the list; others stay in it,
                    // flagged deleted and dirty, and drawing and hit-testing skip them from then
                    // on.
                    if ( tagRegionSelection.isAutoDetected() || tagRegionSelection.isNewRegion() ) {
                        tagRegions.remove(tagRegionSelection);
                    }
                    tagRegionSelection.setDeleted(true);
                    tagRegionSelection.setDirty(true);
                    // The callback gets the id of the removed photo tag before the selection is
                    // cleared.
                    addNewTagCallback.tagRemoved(tagRegionSelection.getPhotoTag().getId());
                    setTagRegionSelection(null);
                    // Intersection flags are recomputed because the deleted region no longer
                    // overlaps others.
                    recalculateDetectedRegions();
                    invalidate();
            }
        }
        resetTouchStates();
        // False lets other gesture handling, such as scaling, see the up event.
        return false; // Causes other gestures to be processed (like scale)
    }

    @Override
    public TagRegion createNewTagRegion(float[] eventSpot, float newHalfWidth, float newHalfHeight) {
        // Converts a centre and half sizes into a top-left origin and full size: centre (100,80)
        // with halves 20 and 15 gives x 80, y 65, width 40, height 30.
        return new DocumentTagRegion(tagRegionMinRadiusDp,
                false,
                eventSpot[0] - newHalfWidth,
               eventSpot[1] - newHalfHeight,
                newHalfWidth * 2,
                newHalfHeight * 2);
    }

    /**
     * Runs after every ACTION_UP and every unhandled action, so no mode flag or grab offset
     * carries into the next gesture.
     */
    private void resetTouchStates() {
        deleting = false;
        resizing = false;
        addName = false;
        moving = false;
        creating =false;
        regionSelectionPointOffset = new PointF(0, 0);
    }

    /**
     * Regions are walked from the end of the list, which is drawn last and so sits on top; the
     * selection is cleared first so the topmost plain hit wins.
     */
    private boolean selectTagRegion(float[] eventSpot) {

        int x = (int) eventSpot[0];
        int y = (int) eventSpot[1];

        TagRegion prevSelected = tagRegionSelection;

        int selectedItemId = tagRegionSelection != null ? tagRegionSelection.getId() : -1;
        setTagRegionSelection(null);

        Iterator<TagRegion> iterator = tagRegions.descendingIterator();
        while (iterator.hasNext()) {
            TagRegion tagRegion = iterator.next();
            // Only the region that was already selected offers its delete, resize and name zones,
            // checked in that order; each hit uses continue so the plain hit test below cannot
            // override the choice.
            if (selectedItemId == tagRegion.getId()
                    && !tagRegion.isIntersected() && !tagRegion.isDeleted()) {
                if (tagRegion.getPhotoTag().isDeletableByCaller()) {
                    // Delete zone centred on the region's top-left offset by COS_45/SIN_45, sized
                    // to half the icon divided by the scale so the target matches the on-screen
                    // icon at any zoom.
                    Rect boundBackRect = new Rect(
                            (int) ((tagRegion.getX() + -COS_45)) - (int) ((cancelDrawable.getMinimumWidth() / 2) / matrixValues[Matrix.MSCALE_X]),
                            (int) ((tagRegion.getY() + -SIN_45)) - (int) ((cancelDrawable.getMinimumHeight() / 2) / matrixValues[Matrix.MSCALE_Y]),
                            (int) ((tagRegion.getX() + -COS_45)) + (int) ((cancelDrawable.getMinimumWidth() / 2) / matrixValues[Matrix.MSCALE_X]),
                            (int) ((tagRegion.getY() + -SIN_45)) + (int) ((cancelDrawable.getMinimumHeight() / 2) / matrixValues[Matrix.MSCALE_Y]));

                    //adjust the delete cancel drawable so that it just doesn't disappear when near the top of the window
                    if (tagRegion.getY() <= (cancelDrawable.getMinimumHeight() / 2f) / matrixValues[Matrix.MSCALE_Y]) {
                        boundBackRect.top +=
                                (cancelDrawable.getMinimumHeight() / 2f) / matrixValues[Matrix.MSCALE_Y] - tagRegion.getY();
                        boundBackRect.bottom +=
                                (cancelDrawable.getMinimumHeight() / 2f) / matrixValues[Matrix.MSCALE_Y] - tagRegion.getY();
                    }

                    //adjust the delete cancel drawable so that it just doesn't disappear when near the left of the window
                    if (tagRegion.getX() <= (cancelDrawable.getMinimumWidth() / 2f) / matrixValues[Matrix.MSCALE_X] ) {
                        boundBackRect.left +=
                                (cancelDrawable.getMinimumWidth() / 2f) / matrixValues[Matrix.MSCALE_X] - tagRegion.getX();
                        boundBackRect.right +=
                                (cancelDrawable.getMinimumWidth() / 2f) / matrixValues[Matrix.MSCALE_X] - tagRegion.getX();
                    }

                    // If touched in the delete zone, then set selected tagRegion and set a flag to tell us that we are
                    // deleting it
                    if (boundBackRect.contains(x, y)) {
                        deleting = true;
                        setTagRegionSelection(tagRegion);
                        continue;
                    }

                }

                if (tagRegion.getPhotoTag().isEditableByCaller()) {
                    // If touched in the resize zone,  then set selected tagRegion and set a flag to tell us that we are
                    // resizing it
                    Rect resizeRect = new Rect((int) ((tagRegion.getRect().right + COS_45)) - (int) ((TAG_EXTRA_RESIZE_THUMB_PADDING_DP + thumbDrawable.getMinimumWidth()) / matrixValues[Matrix.MSCALE_X]) / 2,
                            (int) ((tagRegion.getRect().bottom + SIN_45)) - (int) ((TAG_EXTRA_RESIZE_THUMB_PADDING_DP + thumbDrawable.getMinimumHeight()) / matrixValues[Matrix.MSCALE_Y]) / 2,
                            (int) ((tagRegion.getRect().right + COS_45)) + (int) ((TAG_EXTRA_RESIZE_THUMB_PADDING_DP + thumbDrawable.getMinimumWidth()) / matrixValues[Matrix.MSCALE_X]) / 2,
                            (int) ((tagRegion.getRect().bottom + SIN_45)) + (int) ((TAG_EXTRA_RESIZE_THUMB_PADDING_DP + thumbDrawable.getMinimumHeight()) / matrixValues[Matrix.MSCALE_Y]) / 2);

                    if (resizeRect.contains(x, y)) {
                        resizing = true;
                        setTagRegionSelection(tagRegion);
                        continue;
                    }
                }

                //allow editing of the name of the tag then cancel
                if ((tagRegion.isAutoDetected() || tagRegion.isNewRegion()) && getTitleRectF(tagRegion).contains(x, y)) {
                    addName = true;
                    setTagRegionSelection(tagRegion);

                    if(addNewTagCallback != null){
                        addNewTagCallback.showPhotoTagList(true, false);
                    }
                    continue;
                }
            }

            // If touched in the overall drawable,  then set selected tagRegion
            // But, be careful not to overwrite previous selection
            if (tagRegionSelection == null && !tagRegion.isIntersected() && !tagRegion.isDeleted() &&
                    (tagRegion.getRect().contains(x, y) || getTitleRectF(tagRegion).contains(x, y))) {
                setTagRegionSelection(tagRegion);
                regionSelectionPointOffset = new PointF(
                        tagRegion.getX() - mDownX,
                        tagRegion.getY() - mDownY);
            } else {
                // Every region not chosen by this pass is deselected.
                tagRegion.setSelected(false);
            }
        }

        if (tagRegionSelection != null) {
            // Removing and re-adding moves the selection to the end of the list, so it draws on
            // top and is hit-tested first next time.
            tagRegions.remove(tagRegionSelection);
            tagRegions.add(tagRegionSelection);
            // selectedItemId now signals a change: the new id if the selection changed, -1 if it
            // is the same region, and the old id if the selection was cleared, so clearing also
            // redraws.
            selectedItemId = tagRegionSelection.getId() != selectedItemId ? tagRegionSelection.getId() : -1;
        }
        if (selectedItemId != -1) {
            // On a change, a previously selected new region that was never named or otherwise
            // dirtied is dropped.
            if (prevSelected != null && prevSelected.isNewRegion() && !prevSelected.isDirty())
                tagRegions.remove(prevSelected);
            Log.d(LOG_TAG, "region selection changed - invalidate");
            invalidate();
        }
        // True only when a region ended up selected.
        return tagRegionSelection != null;
    }

    private boolean moveTagRegion(MotionEvent event, float[] eventSpot) {
        //check and see if tagRegionSelection exists then move it
        if (tagRegionSelection != null ) {
            Log.d(LOG_TAG, "move on selectedTagRegion id " + tagRegionSelection.getId());
            // see if moving event is one swipe or resize


            float newTR_X_Left = eventSpot[0] + regionSelectionPointOffset.x;
            float newTR_Y_Top = eventSpot[1] + regionSelectionPointOffset.y;
            //TODO REFACTOR THIS RESIZING OF TAG IN DocumentTagView

            // Resizing via the thumb drawable
            if (resizing) {
                Log.d(LOG_TAG, "resize selectedTagRegion id " + tagRegionSelection.getId());

                float prevWidth = tagRegionSelection.getWidth();
                float prevHeight = tagRegionSelection.getHeight();

                // We take eventSpot account x,y of TagRegion to allow for small intersects between overlapping text tag rects
                // If the Rect.Intersect check is removed, then it is possible to just use eventSpot without x,y offset.
                float newWidth = eventSpot[0] - tagRegionSelection.getX();
                float newHeight = eventSpot[1] - tagRegionSelection.getY();

                // Simply don't do anything on this move event if size is less than min radius bounds,
                // or if the region would not shrink while it lies partly outside the image
                if (newWidth <= (tagRegionSelection.getMinRadius() * 2) ||
                        newHeight <= (tagRegionSelection.getMinRadius() * 2) ||
                        (newWidth >= prevWidth && newHeight >= prevHeight &&
                                (tagRegionSelection.getX() < 0 || tagRegionSelection.getY() < 0)
                        )
                        ) {
                    return true;
                }

                // snap to the right edge of image
                if (newTR_X_Left >= this.getDrawable().getBounds().width() - TAG_SNAP_TO_EDGE_BUFFER) {
                    tagRegionSelection.setWidth(this.getDrawable().getBounds().width() - tagRegionSelection.getX());
                } else {
                    tagRegionSelection.setWidth(newWidth);
                }

                // snap to the bottom edge of image
                if (newTR_Y_Top >= this.getDrawable().getBounds().height()) {
                    tagRegionSelection.setHeight(this.getDrawable().getBounds().height() - tagRegionSelection.getY());
                } else {
                    tagRegionSelection.setHeight(newHeight);
                }
                // Only existing saved regions become dirty from a resize; new and auto-detected
                // ones become dirty when named.
                if (!tagRegionSelection.isAutoDetected() && !tagRegionSelection.isNewRegion()) {
                    tagRegionSelection.setDirty(true);
                }
                // The else pairs below follow Java's nearest-if rule: growth of a non-detected
                // region marks the detected regions it now overlaps, growth of a detected region
                // recomputes all, and any shrink also recomputes all.
                if (tagRegionSelection.getWidth() > prevWidth || tagRegionSelection.getHeight() > prevHeight)
                    if (!tagRegionSelection.isAutoDetected()) {
                        TagRegion.markDetectedRegionOnIntersection(tagRegions, tagRegionSelection.getRect());
                    } else {
                        // will need a pass to determine if we can set some intersected detected regions to not intersected
                        recalculateDetectedRegions();
                    }
                else {
                    recalculateDetectedRegions();
                }
                invalidate();
                return true;
            } else if (event.getPointerCount() == 1 && tagRegionSelection.getPhotoTag().isEditableByCaller()) {
                // If touched within bounds of selected tagRegion, then set a flag to
                // tell us that we are moving it
                final ViewConfiguration vc = ViewConfiguration.get(getContext());
                // Slop is divided by the scale into drawable units: 16 pixels at scale 2 gives 8.
                final float slop = vc.getScaledTouchSlop() / matrixValues[Matrix.MSCALE_X];

                // Once moving has started, later moves skip the slop check so the region tracks
                // the finger smoothly.
                if (moving || Math.abs((int) (mDownX - eventSpot[0])) >= slop
                        || Math.abs((int) (mDownY - eventSpot[1])) >= slop) {
                    moving = true;
                    // Each axis is clamped: with drawable width 500 and region width 100, a
                    // proposed x of 450 gives 400 and -10 gives 0.
                    if (newTR_X_Left >= 0 && (int) tagRegionSelection.getWidth() + newTR_X_Left <= this.getDrawable().getBounds().width()) {
                        tagRegionSelection.setX(newTR_X_Left);
                    } else if (newTR_X_Left + tagRegionSelection.getWidth() > this.getDrawable().getBounds().width()) {
                        tagRegionSelection.setX(this.getDrawable().getBounds().width() - tagRegionSelection.getWidth());
                    } else {
                        tagRegionSelection.setX(0);
                    }
                    if (newTR_Y_Top >= 0 && (int) tagRegionSelection.getHeight() + newTR_Y_Top <= this.getDrawable().getBounds().height()) {
                        tagRegionSelection.setY(newTR_Y_Top);
                    } else if (newTR_Y_Top + tagRegionSelection.getHeight() > this.getDrawable().getBounds().height()) {
                        tagRegionSelection.setY(this.getDrawable().getBounds().height() - tagRegionSelection.getHeight());
                    } else {
                        tagRegionSelection.setY(0);
                    }
                    if (!tagRegionSelection.isAutoDetected() && !tagRegionSelection.isNewRegion())
                        tagRegionSelection.setDirty(true);

                    recalculateDetectedRegions();

                    invalidate();
                }
                // No movement we can return true at this point
                return true;
            } else {
                // Multi-touch or a non-editable tag falls through to false, leaving the event to
                // other gestures.
                Log.d(LOG_TAG, "was multitouch or no historical event: " + event.getPointerCount());
            }
        }
        return false;
    }

    @Override
    protected void drawTagRegions(Canvas canvas, float scaleFactor, float globalAdjustX, float globalAdjustY ) {
        // Regions draw in list order, so the selection, kept last, is painted on top.
        for (TagRegion tagRegion : tagRegions) {
            if (tagRegion.isIntersected() || tagRegion.isDeleted()) {
                continue;
            }
            // Drawable coordinates become screen coordinates as value × scaleFactor + adjust;
            // xLeft and yTop below hold the scaled right and bottom edges.
            final float tempXLeft = (tagRegion.getX() * scaleFactor) + globalAdjustX;
            final float tempYTop = (tagRegion.getY() * scaleFactor) + globalAdjustY;
            Rect rect = tagRegion.getRect();
            final float xLeft = (rect.right * scaleFactor) + globalAdjustX;
            final float yTop = (rect.bottom * scaleFactor) + globalAdjustY;
            RectF rectF = new RectF(tempXLeft, tempYTop, xLeft, yTop);

            setSelectionDimmedPaintAlphas(tagRegion);
            // Untouched auto-detected regions get only the detected outline and no label or
            // handles; all others get a black then a white outline.
            if (tagRegion.isAutoDetected() && !tagRegion.isSelected() && !tagRegion.isDirty()) {
                canvas.drawRoundRect(rectF, TAG_REGION_RX * scaleFactor, TAG_REGION_RY * scaleFactor, detectedRegionPaint);
            } else {
                canvas.drawRoundRect(rectF, TAG_REGION_RX * scaleFactor, TAG_REGION_RY * scaleFactor, blackRegionPaint);
                canvas.drawRoundRect(rectF, TAG_REGION_RX * scaleFactor, TAG_REGION_RY * scaleFactor, whiteRegionPaint);

                if (tagRegion.isSelected() ) {
                    drawSelection(tagRegion, canvas, tempXLeft, tempYTop, xLeft, yTop);
                }
                drawTagTitleLabel(canvas, tagRegion, tempXLeft, xLeft, yTop);
            }
            // Alphas are restored after every region so dimming never leaks into the next one.
            resetPaintAlphas();
        }

    }

    @Override
    protected void setSelectionDimmedPaintAlphas(TagRegion tagRegion) {
        // Dimming applies only when some other region is selected; with no selection, every region
        // keeps full alpha.
        if (tagRegionSelection != null && tagRegionSelection.getId() != tagRegion.getId()) {
            super.setSelectionDimmedPaintAlphas(tagRegion);

            //titleRects
            titleRectDashedStrokePaint.setAlpha(TAG_DIMMED_REGION_ALPHA);
            titleRectStrokePaint.setAlpha(TAG_DIMMED_REGION_ALPHA);
            titleRectFillPaint.setAlpha(TAG_DIMMED_REGION_ALPHA);
            titleTextPaint.setAlpha(TAG_DIMMED_REGION_ALPHA);
        }
    }

    @Override
    protected void resetPaintAlphas() {
        super.resetPaintAlphas();

        //titleRects
        titleRectDashedStrokePaint.setAlpha(titleRectDashedStrokePaintAlpha);
        titleRectStrokePaint.setAlpha(titleRectStrokePaintAlpha);
        titleRectFillPaint.setAlpha(titleRectFillPaintAlpha);
        titleTextPaint.setAlpha(titleTextPaintAlpha);
    }

    private void drawSelection(TagRegion region, Canvas canvas, float tempX_Left, float tempY_Top, float tempX_Right, float tempYBottom)
    {
        // Handles follow the same permission checks as the hit zones in selectTagRegion: a resize
        // thumb for editable tags, a cancel icon for deletable ones.
        if (region.getPhotoTag().isEditableByCaller()) {
            //draw the thumb drawable for resizing
            final int xRight = calcThumbDrawableX(region, tempX_Right);
            final int yBottom = calcThumbDrawableY(region, tempYBottom);
            drawDrawable(thumbDrawable, canvas, xRight, yBottom);
        }

        // Draw the cancel icon only if the TagRegion can be deleted.
        if (region.getPhotoTag().isDeletableByCaller()) {
            final int xRight = calcCancelDrawableX(region, tempX_Left);
            final int yTop = calcCancelDrawableY(region, tempY_Top);
            drawDrawable(cancelDrawable, canvas, xRight, yTop);
        }
    }

    private int calcThumbDrawableX(TagRegion region, float tempXRight) {
        float thumbAdjustXBy = 0;

        float tempX_Right = region.getWidth() + region.getX();
        // Centres the thumb on the scaled right edge; if the region's right edge is within half a
        // thumb of the drawable width, it shifts left by half a thumb minus that gap (half 12, gap
        // 4 gives 8).
        int xRight = (int) (tempXRight + (COS_45)) - (thumbDrawable.getMinimumWidth() / 2);

        if ( tempX_Right >= this.getDrawable().getBounds().width() - (thumbDrawable.getMinimumHeight() / 2f) ) {
            thumbAdjustXBy =  this.getDrawable().getBounds().width() - tempX_Right;
            xRight -= thumbDrawable.getMinimumWidth() / 2f - thumbAdjustXBy;
        }
        return xRight;
    }

    private int calcThumbDrawableY(TagRegion region, float tempYBottom) {
        float tempY_Bottom = region.getHeight() + region.getY();
        // Vertical counterpart: near the drawable bottom, the thumb shifts up by half its height
        // minus the remaining gap.
        int yBottom = (int) ((tempYBottom) + (SIN_45) ) - (thumbDrawable.getMinimumHeight() / 2);

        if ( tempY_Bottom >= this.getDrawable().getBounds().height() - (thumbDrawable.getMinimumHeight() / 2f)) {
            float thumbAdjustXBy = this.getDrawable().getBounds().height() - tempY_Bottom;
            yBottom -= thumbDrawable.getMinimumHeight() / 2f - thumbAdjustXBy;
        }
        return yBottom;
    }

    private int calcCancelDrawableY(TagRegion region, float tempY_Top){
        // Centres the icon on the top edge; a region with y up to half the icon height is pushed
        // down by the difference, e.g. half 12 and y=5 adds 7.
        int retYTop = (int) (tempY_Top + (-SIN_45)) - (cancelDrawable.getMinimumHeight() / 2);

        // adjust the delete cancel drawable so that it just doesn't disappear when near the top of the window
        if ( region.getY() <= (cancelDrawable.getMinimumHeight() / 2f)) {
            retYTop += (cancelDrawable.getMinimumHeight() / 2f) - region.getY();
        }

        return retYTop;
    }

    private int calcCancelDrawableX(TagRegion region, float tempX_Left) {
         // Horizontal counterpart, pushing the icon right when the region sits within half an icon
         // of the left edge.
         int   retXTempLeft = (int) (tempX_Left + (-COS_45)) - (cancelDrawable.getMinimumWidth() / 2);

        //adjust the delete cancel drawable so that it just doesn't disappear when near the edges of the window
        if ( region.getX() <= (cancelDrawable.getMinimumWidth() / 2f) ) {
            retXTempLeft += (cancelDrawable.getMinimumWidth() / 2f) - region.getX();
        }
        return retXTempLeft;
    }


    private void drawTagTitleLabel(Canvas canvas, TagRegion tagRegion, float xTempLeft, float xRight, float yBottom) {
        // Regions without a title draw no label.
        if (tagRegion.getTitle() != null) {

            RectF titleRect = getTitleRectF(tagRegion.getTitle(), xTempLeft, xRight, yBottom);

            // TODO: Should use TAG_REGION_RX, TAG_REGION_RY, here instead of TAG_TITLE_RX, TAG_TITLE_RY?
            canvas.drawRoundRect(titleRect, TAG_TITLE_RX, TAG_TITLE_RY, titleRectFillPaint);
            // A dashed border marks a new or auto-detected region's label; a solid border marks a
            // saved one.
            if (tagRegion.isAutoDetected() || tagRegion.isNewRegion()) {
                //dotted line
                canvas.drawRoundRect(titleRect, TAG_TITLE_RX, TAG_TITLE_RY, titleRectDashedStrokePaint);
            } else {
                //solid line
                canvas.drawRoundRect(titleRect, TAG_TITLE_RX, TAG_TITLE_RY, titleRectStrokePaint);
            }
            float halfX = (xTempLeft + xRight) / 2;

            //y is the baseline
            canvas.drawText(tagRegion.getTitle(), halfX, yBottom + titleTopMarginOffset - ascent + titlePadding, titleTextPaint);
        }
    }

    private RectF getTitleRectF(String tagTitle, float xTempLeft, float xRight, float yBottom) {

        // Screen-space label box: text width plus padding on each side, centred on the region
        // (width 60, padding 4, centre 200 gives 166 to 234).
        float textHalfWidth = titleTextPaint.measureText(tagTitle) / 2;

        Rect bounds = new Rect();
        titleTextPaint.getTextBounds(tagTitle, 0, tagTitle.length(), bounds);

        // mid point of the drawable and ultimately where we will want the tagTitle to be drawn
        float centerX = (xTempLeft + xRight) / 2;

        float titleRectTopLeft = centerX - textHalfWidth - titlePadding;
        float titleRectTopRight = centerX + textHalfWidth + titlePadding;
        // Top is region bottom plus margin; the height is text bounds plus descent plus two
        // paddings.
        float titleRectBottom = yBottom + bounds.height() + descent + titlePadding * 2 + titleTopMarginOffset;

        return new RectF(titleRectTopLeft, yBottom + titleTopMarginOffset,
                titleRectTopRight,
                titleRectBottom);
    }

    private RectF getTitleRectF(TagRegion tagRegion) {

        // An empty RectF never contains a point, so untitled regions have no label hit area.
        if (tagRegion.getTitle() == null) {
            return new RectF();
        }
        float textHalfWidth = titleTextPaint.measureText(tagRegion.getTitle()) / 2;

        Rect bounds = new Rect();
        titleTextPaint.getTextBounds(tagRegion.getTitle(), 0, tagRegion.getTitle().length(), bounds);

        RectF rect = tagRegion.getRectF();

        // mid point of the drawable and ultimately where we will want the tagTitle to be drawn
        float centerX = (rect.left + rect.right) / 2;

        // Drawable-space copy of the label box for hit-testing: the on-screen sizes are divided by
        // the X scale, used for the height as well.
        float titleRectTopLeft = centerX + (-textHalfWidth - titlePadding) / matrixValues[Matrix.MSCALE_X];
        float titleRectTopRight = centerX + (textHalfWidth + titlePadding) / matrixValues[Matrix.MSCALE_X];
        float titleRectBottom = rect.bottom +
                (bounds.height() + descent + titlePadding * 2 + titleTopMarginOffset) / matrixValues[Matrix.MSCALE_X];

        // The top is the region bottom rather than bottom plus margin, so the margin gap also
        // counts as a label hit.
        return new RectF(titleRectTopLeft, rect.bottom,
                titleRectTopRight,
                titleRectBottom);
    }

}
