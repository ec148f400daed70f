/*
 * Draws tag circles over the displayed image and lets the user create, select, move, resize,
 * delete and name tags by touch. Tags are stored in drawable (image) coordinates. Touch points are
 * mapped into that space through the inverse of the live image matrix. Drawing maps them back to
 * view pixels using the values cached in setImageMatrix, so that method must run before tags are
 * drawn or hit-tested. A touch gesture works as a small state machine: ACTION_DOWN runs
 * selectFaceTag, which sets one of the mode flags; ACTION_MOVE and ACTION_UP act on that flag;
 * resetTouchStates clears the flags at the end. setTaggingMode turns drawing on and subscribes to
 * persona selection events, which give the selected tag its name.
 */
package org.welraria.mobile.ui.fragment;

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
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

import org.welraria.mobile.events.PersonaSelectedEvent;
import org.welraria.mobile.memories.ui.fragment.PhotoTagListFragment;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.PhotoTagFace;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoTagView extends AppCompatImageView {

    private static final String LOG_TAG = "FS Android - " + PhotoTagView.class.toString();

    /**
     * Iteration order is draw order, so the last element is painted on top. selectFaceTag walks
     * the deque in reverse so the topmost tag wins a touch, and it moves the selection to the end.
     */
    private LinkedBlockingDeque<PhotoTagFace> faces = new LinkedBlockingDeque<>();

    /**
     * Values of the last matrix passed to setImageMatrix. MSCALE_X converts between view pixels
     * and image units, and MTRANS_X/Y give the offset used by drawFaces. They are all zero until
     * that method runs.
     */
    private final float[] mmatrixValues = new float[9];

    /**
     * onDraw draws tags only while this is true.
     */
    private boolean taggingMode = false;

    private Paint facePaint;
    /**
     * Each alpha is read after the paint's color is set, so resetPaintAlphas can restore it after
     * a dimmed face has been drawn.
     */
    private int facePaintAlpha;
    private static final float FACE_TAG_PAINT_STROKE_WIDTH = 1.5f;

    private Paint detectedFacePaint;
    private int detectedFacePaintAlpha;
    private static final float DETECTED_FACE_PAINT_STROKE_WIDTH = 1.5f;
    /**
     * The dash pattern passed to DashPathEffect is 30 px drawn, then 15 px skipped, repeating.
     */
    private static final int STROKE_DASH_LENGTH = 30;
    private static final int STROKE_SPACE_LENGTH = 15;

    /**
     * Multiplies the dp-based constants into pixels. For example, TITLE_MARGIN_OFFSET of 10 at
     * density 2 gives a 20 px margin.
     */
    private final float density;
    private final float titleTopMarginOffset;
    private static final int TITLE_MARGIN_OFFSET = 10;
    private final float titlePadding;
    private static final int TITLE_PADDING_OFFSET = 10;

    private Paint titleTextPaint;
    private int titleTextPaintAlpha;
    private Paint titleRectStrokePaint;
    private int titleRectStrokePaintAlpha;
    private Paint titleRectDashedStrokePaint;
    private int titleRectDashedStrokePaintAlpha;
    private Paint titleRectFillPaint;
    private int titleRectFillPaintAlpha;
    private static final int TITLE_TEXT_SIZE = 13;
    private static final float TITLE_RECT_STROKE_WIDTH = 0.5f;
    /**
     * On Paint's 0–255 alpha scale this is about 30 percent opacity. It is applied to every face
     * other than the current selection.
     */
    private static final int DIMMED_FACE_ALPHA = 77;
    /**
     * Font metrics at the title text size. ascent is negative, so subtracting it moves the
     * baseline down below the top of the label.
     */
    private float descent;
    private float ascent;

    private static final int RX = 10;
    private static final int RY = 10;

    /**
     * Both are about 0.707 and place the controls on the circle at 45 degrees. Adding them gives
     * the lower-right point (screen y grows downward), used by the thumb; subtracting them gives
     * the upper-left point, used by the cancel icon.
     */
    private static final double COS_45 = Math.cos(Math.PI / 4);
    private static final double SIN_45 = Math.sin(Math.PI / 4);

    private final Drawable thumbDrawable;
    private final Drawable cancelDrawable;

    /**
     * The tag currently selected, or null when none is. It is set through setFaceSelection and
     * cleared by selectFaceTag, handleActionUp and setTaggingMode.
     */
    private PhotoTagFace faceSelection = null;

    /**
     * The ACTION_DOWN point in image coordinates, used for the tap/drag slop tests and for the
     * grab offset.
     */
    private float mDownX = 0;
    private float mDownY = 0;
    /**
     * Extra dp added to the thumb's hit area only. It is multiplied by density and does not change
     * the drawn icon size.
     */
    private static final int EXTRA_RESIZE_THUMB_PADDING = 16; // 16 dp
    /**
     * creating is set on a down with no selection. deleting, resizing and addName are chosen by
     * selectFaceTag. moving is set once a drag passes the slop. resetTouchStates clears all of
     * them.
     */
    private boolean creating = false;
    private boolean deleting = false;
    private boolean resizing = false;
    private boolean addName = false;
    private boolean moving = false;

    private PhotoTagListFragment.AddNewTagCallback addNewTagCallback;

    /**
     * The face center minus the down point, so a dragged tag keeps the grabbed spot under the
     * finger instead of jumping its center to it.
     */
    private PointF faceSelectionPointOffset = new PointF(0, 0);

    /**
     * Radius in dp of a tag created by tapping empty image area.
     */
    private static final int DEFAULT_RADIUS = 40;

    public PhotoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = this.getResources().getDisplayMetrics().density;
        titleTopMarginOffset = TITLE_MARGIN_OFFSET * density;
        titlePadding = TITLE_PADDING_OFFSET * density;

        thumbDrawable = ContextCompat.getDrawable(getContext(), R.drawable.tag_thumb);
        cancelDrawable = ContextCompat.getDrawable(getContext(), R.drawable.tag_cancel);

        // Runs after density is set, because stroke widths and the text size are scaled by it.
        initDrawPaints();
    }

    private void initDrawPaints() {
        facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setStrokeWidth(FACE_TAG_PAINT_STROKE_WIDTH * density);
        facePaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        facePaintAlpha = facePaint.getAlpha();

        detectedFacePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        detectedFacePaint.setStyle(Paint.Style.STROKE);
        detectedFacePaint.setStrokeWidth(DETECTED_FACE_PAINT_STROKE_WIDTH * density);
        detectedFacePaint.setColor(ContextCompat.getColor(getContext(), R.color.brown_40));
        detectedFacePaint.setPathEffect(new DashPathEffect(new float[]{STROKE_DASH_LENGTH, STROKE_SPACE_LENGTH}, 0));
        detectedFacePaintAlpha = detectedFacePaint.getAlpha();

        titleRectDashedStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleRectDashedStrokePaint.setStyle(Paint.Style.STROKE);
        titleRectDashedStrokePaint.setColor(ContextCompat.getColor(getContext(), R.color.brown_40));
        titleRectDashedStrokePaint.setStrokeWidth(TITLE_RECT_STROKE_WIDTH * density);
        titleRectDashedStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        titleRectDashedStrokePaint.setPathEffect(new DashPathEffect(new float[]{STROKE_DASH_LENGTH, STROKE_SPACE_LENGTH}, 0));
        titleRectDashedStrokePaintAlpha = titleRectDashedStrokePaint.getAlpha();

        titleRectStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleRectStrokePaint.setStyle(Paint.Style.STROKE);
        titleRectStrokePaint.setColor(ContextCompat.getColor(getContext(), R.color.brown_40));
        titleRectStrokePaint.setStrokeWidth(TITLE_RECT_STROKE_WIDTH * density);
        titleRectStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        titleRectStrokePaintAlpha = titleRectStrokePaint.getAlpha();

        titleRectFillPaint = new Paint();
        titleRectFillPaint.setStyle(Paint.Style.FILL);
        titleRectFillPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_100_50));
        titleRectFillPaintAlpha = titleRectFillPaint.getAlpha();

        titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleTextPaint.setTypeface(Typeface.SANS_SERIF);
        titleTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        titleTextPaint.setStyle(Paint.Style.FILL);
        titleTextPaint.setTextAlign(Paint.Align.CENTER);
        titleTextPaintAlpha = titleTextPaint.getAlpha();
        titleTextPaint.setTextSize(TITLE_TEXT_SIZE * density);
        // Read after setTextSize, since font metrics depend on the text size.
        descent = titleTextPaint.getFontMetrics().descent;
        ascent = titleTextPaint.getFontMetrics().ascent;
    }

    public void onDestroy() {
        addNewTagCallback = null;

        EventBus.getDefault().unregister(this);
    }

    /**
     * Drops the selection reference and stores the callback. The isRegistered check keeps repeated
     * calls with true from registering this view twice with EventBus.
     */
    public void setTaggingMode(boolean taggingMode, PhotoTagListFragment.AddNewTagCallback addNewTagCallback) {
        this.taggingMode = taggingMode;
        faceSelection = null; // reset
        this.addNewTagCallback = addNewTagCallback;

        if (taggingMode) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Applies the chosen persona only when a tag is selected, the event category is "IMAGE" and
     * the tag is auto-detected or new; setDirty marks the change. In every case the callback is
     * told the action completed, so the list UI can close even when nothing was applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonaSelectedEvent event) {

        // Only detected or newly added faces can take a name from the selected persona
        if (faceSelection != null && "IMAGE".equals(event.category) && (faceSelection.isAutoDetected() || faceSelection.isNewFace())) {
            faceSelection.setTitle(event.title);
            faceSelection.setPersonLocalId(event.personLocalId);
            faceSelection.setDirty(true);
            if (addNewTagCallback != null) {
                addNewTagCallback.tagActionCompleted();
            }
            invalidate();
        } else {
            if (addNewTagCallback != null) {
                addNewTagCallback.tagActionCompleted();
            }
        }
    }

    /**
     * Returns the live deque rather than a copy, so changes a caller makes show up on the next
     * draw.
     */
    @NonNull
    public LinkedBlockingDeque<PhotoTagFace> getFaces() {
        if (faces == null) {
            faces = new LinkedBlockingDeque<>();
        }
        return faces;
    }

    /**
     * Refills the existing deque instead of replacing it, so a reference obtained from getFaces
     * stays current. It neither redraws nor touches the selection.
     */
    public void setFaces(@NonNull LinkedBlockingDeque<PhotoTagFace> faces) {
        this.faces.clear();
        this.faces.addAll(faces);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // If the matrix changes between down and up (for example, during a zoom or pan), the up no
        // longer counts as a create tap.
        creating = false; // make sure this is reset when changing matrix
        matrix.getValues(mmatrixValues);
        super.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The masked action drops the pointer-index bits, so secondary pointer events reach the
        // default branch.
        final int action = MotionEventCompat.getActionMasked(e);
        // The point is mapped into image coordinates before dispatch, so every handler works in
        // image units.
        float point[] = mapEventTouchPoint(e);
        switch (action) {
            // Record initial position
            case MotionEvent.ACTION_DOWN:
                mDownX = point[0];
                mDownY = point[1];
                // Only a down with nothing selected can create a tag; a down on empty space while
                // a tag is selected just deselects it.
                if (this.faceSelection == null) {
                    creating = true;
                }
                Log.d(LOG_TAG, "action down: " + mDownX + ", " + mDownY + " creating:" + creating);
                // Returns whether any tag is selected after this down.
                return selectFaceTag(point);
            case MotionEvent.ACTION_UP:
                return handleActionUp(point);
            case MotionEvent.ACTION_MOVE:
                // While the name list is being opened from a title tap, moves are consumed and
                // leave the tag in place.
                return addName || moveFaceTag(e, point);

            default:
                // Other actions, such as a cancel or a second pointer, end the gesture's modes and
                // fall back to the image view's handling.
                resetTouchStates();
                return super.onTouchEvent(e);
        }
    }

    /**
     * Acts only on a tap, meaning movement under the touch slop on both axes and not a title tap.
     * The tap either creates a tag on empty image area or deletes the selection when the cancel
     * icon was hit. It always ends the gesture and returns false.
     */
    private boolean handleActionUp(float[] pt) {
        final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (!addName && Math.abs((int) (pt[0] - mDownX)) < slop && Math.abs((int) (pt[1] - mDownY)) < slop) {
            Log.d(LOG_TAG, "handleActionUp did not exceed slop movement (stayed in place.");
            // The point must lie inside the drawable's bounds, which share the image coordinate
            // space of the mapped touch.
            if (faceSelection == null && creating && (int) pt[0] >= 0 && (int) pt[0] <= getDrawable().getBounds().width() && (int) pt[1] >= 0 && (int) pt[1] <= getDrawable().getBounds().height()) {
                // Converts the default radius from dp to pixels, then to image units. For example,
                // 40 dp at density 2 is 80 px; at scale 0.5 that is 160 image units.
                final float r = DEFAULT_RADIUS * density / mmatrixValues[Matrix.MSCALE_X];
                // Within the image and outside an existing tag

                // Shift the new face so that it stays within the image bounds
                if ((int) pt[0] - (int) r < 0) {
                    pt[0] = r;
                } else if ((int) pt[0] + (int) r > getDrawable().getBounds().width()) {
                    pt[0] = getDrawable().getBounds().width() - r;
                }

                if ((int) pt[1] - (int) r < 0) {
                    pt[1] = r;
                } else if ((int) pt[1] + (int) r > getDrawable().getBounds().height()) {
                    pt[1] = getDrawable().getBounds().height() - r;
                }

                // Add a new face at these coordinates
                final PhotoTagFace selection = createNewFace(pt, r);
                setFaceSelection(selection);
                invalidate();
            } else if (faceSelection != null && deleting) {
                if (faceSelection.isAutoDetected() || faceSelection.isNewFace()) {
                    faces.remove(faceSelection);
                }
                faceSelection.setDeleted(true);
                faceSelection.setDirty(true);
                faceSelection = null;

                // The removed circle may have been hiding detected faces, so intersections are
                // rebuilt.
                recalculateDetectedFaces();
                invalidate();
            }
        }
        resetTouchStates();
        return false;
    }

    /**
     * Adds a tag for a tap at pt with radius r and returns it. Unnamed new tags (new and not
     * dirty) are removed first, so at most one placeholder tag exists; new tags already given a
     * persona are dirty and kept. Removing through the deque during the loop is tolerated because
     * LinkedBlockingDeque iterators are weakly consistent.
     */
    private PhotoTagFace createNewFace(float[] pt, float r) {
        // Remove any old new face
        for (Iterator<PhotoTagFace> iterator = faces.descendingIterator(); iterator.hasNext(); ) {
            PhotoTagFace newFace = iterator.next();
            if (newFace.isNewFace() && !newFace.isDirty()) {
                faces.remove(newFace);
            }
        }

        final PhotoTagFace selection = new PhotoTagFace(false, pt[0], pt[1], r);
        selection.setNewFace(true);
        // The placeholder title gives the new tag a label the user can tap to name it.
        selection.setTitle(getResources().getString(R.string.photo_tag_add_name));
        faces.add(selection);

        // Hides detected faces that the new circle overlaps.
        recalculateDetectedFaces();
        return selection;
    }

    public PhotoTagFace getFaceSelection() {
        return faceSelection;
    }

    /**
     * Sets only the given face's selected flag; selectFaceTag clears the flags of the other faces
     * during its loop.
     */
    private void setFaceSelection(@NonNull PhotoTagFace faceSelection) {
        Log.d(LOG_TAG, "selected Face " + faceSelection.getId());
        faceSelection.setSelected(true);
        this.faceSelection = faceSelection;
    }

    private void resetTouchStates() {
        deleting = false;
        resizing = false;
        addName = false;
        moving = false;
        creating = false;
        // A fresh zero offset, so a later drag cannot reuse a stale grab offset.
        faceSelectionPointOffset = new PointF(0, 0);
    }

    /**
     * @param point to test for a face intersection
     * @return boolean to flag if the face was selected.
     */
    private boolean selectFaceTag(float[] point) {
        final int pointX = (int) point[0];
        final int pointY = (int) point[1];
        // The previous selection and its id (-1 when none) are kept so control hits are tested
        // only on that face, and so a change of selection can be detected afterwards.
        final PhotoTagFace oldSelection = this.faceSelection;
        int oldSelectionId = -1;
        if (this.faceSelection != null) {
            oldSelectionId = this.faceSelection.getId();
        }

        // Cleared before the loop, so whichever face the loop picks becomes the new selection, and
        // none at all means deselection.
        faceSelection = null;
        for (Iterator<PhotoTagFace> iterator = faces.descendingIterator(); iterator.hasNext(); ) {
            PhotoTagFace face = iterator.next();

            // Controls react only on the face that was already selected: the first tap selects a
            // tag, and a later tap on its icons or title acts on it.
            if (oldSelectionId == face.getId() && !face.isIntersected()) {
                if (!face.isDeleted()) {
                    // Detect touches on the controls of the current selection
                    if (face.getPhotoTag().isDeletableByCaller()) {
                        // Detect touches on the cancel drawable within the radius rect
                        final Rect cancelRect = new Rect((int) (face.getX() + face.getRadius() * (-COS_45)) - (int) (cancelDrawable.getMinimumWidth() / this.mmatrixValues[Matrix.MSCALE_X]),
                                (int) (face.getY() + face.getRadius() * (-SIN_45)) - (int) (cancelDrawable.getMinimumHeight() / this.mmatrixValues[Matrix.MSCALE_Y]),
                                (int) (face.getX() + face.getRadius() * (-COS_45)),
                                (int) (face.getY() + face.getRadius() * (-SIN_45)));
                        if (cancelRect.contains(pointX, pointY)) {
                            deleting = true;
                            setFaceSelection(face);
                            // continue skips the generic select/deselect test below, which would
                            // otherwise unselect this face.
                            continue;
                        }

                    }
                    if (face.getPhotoTag().isEditableByCaller()) {
                        // Detect touches on the thumb drawable within the radius rect
                        final Rect thumbRect = new Rect((int) (face.getX() + face.getRadius() * COS_45) - (int) ((thumbDrawable.getMinimumWidth() + EXTRA_RESIZE_THUMB_PADDING * density) / this.mmatrixValues[Matrix.MSCALE_X]) / 2,
                                (int) (face.getY() + face.getRadius() * SIN_45) - (int) ((thumbDrawable.getMinimumHeight() + EXTRA_RESIZE_THUMB_PADDING * density) / this.mmatrixValues[Matrix.MSCALE_Y]) / 2,
                                (int) (face.getX() + face.getRadius() * COS_45) + (int) ((thumbDrawable.getMinimumWidth() + EXTRA_RESIZE_THUMB_PADDING * density) / this.mmatrixValues[Matrix.MSCALE_X]) / 2,
                                (int) (face.getY() + face.getRadius() * SIN_45) + (int) ((thumbDrawable.getMinimumHeight() + EXTRA_RESIZE_THUMB_PADDING * density) / this.mmatrixValues[Matrix.MSCALE_Y]) / 2);
                        if (thumbRect.contains(pointX, pointY)) {
                            resizing = true;
                            setFaceSelection(face);
                            continue;
                        }
                    }
                    // Only detected or new tags can be named from their label. addName makes the
                    // following move and up do nothing while the callback shows the list.
                    if ((face.isAutoDetected() || face.isNewFace()) && getTitleRectF(face).contains(pointX, pointY)) {
                        addName = true;
                        setFaceSelection(face);
                        if (addNewTagCallback != null) {
                            addNewTagCallback.showPhotoTagList();
                        }
                        continue;
                    }
                }
            }
            // Detect Selection / Deselection on other faces
            if (this.faceSelection == null && !face.isIntersected() && !face.isDeleted() &&
                    (face.getRect().contains(pointX, pointY) || getTitleRectF(face).contains(pointX, pointY))) {
                // Select
                setFaceSelection(face);
                // Update movement offset
                final float pointXOffset = face.getX() - mDownX;
                final float pointYOffset = face.getY() - mDownY;
                faceSelectionPointOffset = new PointF(pointXOffset, pointYOffset);
            } else {
                face.setSelected(false);
            }
        }

        if (this.faceSelection != null) {
            // move selection to top of stack to draw on top
            faces.remove(this.faceSelection);
            faces.add(this.faceSelection);

            // check if selection was different
            if (this.faceSelection.getId() != oldSelectionId) {
                oldSelectionId = this.faceSelection.getId();
            } else {
                oldSelectionId = -1;
            }
        }

        if (oldSelectionId != -1) {
            // Cleanup faceSelection on persona
            if (oldSelection != null && oldSelection.isNewFace() && !oldSelection.isDirty()) {
                faces.remove(oldSelection);
            }

            Log.d(LOG_TAG, "face selection changed - invalidate");
            invalidate();
        }

        return this.faceSelection != null;
    }

    private boolean moveFaceTag(MotionEvent e, float[] point) {
        if (faceSelection != null) {
            Log.d(LOG_TAG, "move on selectedFace id " + faceSelection.getId());
            if (resizing) {
                Log.d(LOG_TAG, "resize selectedFace id " + faceSelection.getId());
                // The new radius is the distance from the center to the finger. With center
                // (500,500) and finger (560,580) the radius is hypot(60,80) = 100.
                float prevR = faceSelection.getRadius();
                float r = (float) Math.hypot(faceSelection.getX() - point[0], faceSelection.getY() - point[1]);
                // keep the face within the bounds
                if (!(prevR > r) && ((!(faceSelection.getX() - (int) r >= 0.0f) || !(faceSelection.getY() - (int) r >= 0.0f)) ||
                        (!(faceSelection.getX() + (int) r <= getDrawable().getBounds().width()) || !(faceSelection.getY() + (int) r <= getDrawable().getBounds().height())))) {
                    return true;
                }
                faceSelection.setRadius(r);

                // Auto-detected and new tags are not marked dirty here; they become dirty when a
                // persona is applied.
                if (!faceSelection.isAutoDetected() && !faceSelection.isNewFace()) {
                    faceSelection.setDirty(true);
                }

                // A grown rect contains the previous one, so marking faces against the new rect is
                // enough. Shrinking, or resizing a detected face, needs a full rebuild to un-hide
                // faces.
                if (faceSelection.getRadius() > prevR && !faceSelection.isAutoDetected()) {
                    // Mark any intersected faces from a potentially decreased previous size - the new rect should fully contain the smaller rect
                    PhotoTagFace.markDetectedFaceOnIntersection(faces, faceSelection.getRect());
                } else {
                    // A detected faceSelection that the user changed must be processed through All faces for intersections
                    recalculateDetectedFaces();
                }

                invalidate();
                return true;
            } else if (e.getPointerCount() == 1 && faceSelection.getPhotoTag().isEditableByCaller()) {
                // Detect the slop threshold mapped to image scale instead of view scale
                final float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() / mmatrixValues[Matrix.MSCALE_X];
                // Small jitters are swallowed only until moving starts; after that every move
                // applies.
                if (!moving && Math.abs((int) (mDownX - point[0])) < slop && Math.abs((int) (mDownY - point[1])) < slop) {
                    return true;
                }
                moving = true;

                boolean isMoved = false;
                           // Each axis is applied only if the circle stays inside the image on
                           // that axis, so dragging into an edge slides the tag along it instead
                           // of stopping it.
                           final float pointXOffset = point[0] + faceSelectionPointOffset.x;
                           final float pointYOffset = point[1] + faceSelectionPointOffset.y;
                           if (pointXOffset - (int) faceSelection.getRadius() >= 0.0f && (int) faceSelection.getRadius() + pointXOffset <= getDrawable().getBounds().width()) {
                               faceSelection.setX(pointXOffset);
                               isMoved = true;
                           }
                           if (pointYOffset - (int) faceSelection.getRadius() >= 0.0f && (int) faceSelection.getRadius() + pointYOffset <= getDrawable().getBounds().height()) {
                               faceSelection.setY(pointYOffset);
                               isMoved = true;
                           }
                // Dirty marking, intersection rebuilding and redraw happen only when a coordinate
                // actually changed.
                if (isMoved){
                       if (!faceSelection.isAutoDetected() && !faceSelection.isNewFace()) {
                        faceSelection.setDirty(true);
                     }

                    // Recalculate all faces and mark
                         recalculateDetectedFaces();

                    invalidate();
                }
                return true;
            } else {
                // Ignore multi touches
                Log.d(LOG_TAG, "was multitouch or no historical event: " + e.getPointerCount());
            }
        }
        // Returns false when there is no selection or more than one pointer.
        return false;
    }

    /**
     * Clears every intersected flag, then passes the rect of each face that is neither deleted nor
     * auto-detected, together with the whole deque, to
     * PhotoTagFace.markDetectedFaceOnIntersection. Faces left flagged as intersected are skipped
     * by drawFaces and selectFaceTag.
     */
    private void recalculateDetectedFaces() {
                  // Reset recalculated faces
                     for(PhotoTagFace eachFace : faces) {
                         eachFace.setIntersected(false);
                   }

        for(PhotoTagFace eachFace : faces) {
            if (!eachFace.isDeleted() && !eachFace.isAutoDetected()) {
                PhotoTagFace.markDetectedFaceOnIntersection(faces, eachFace.getRect());
            }
        }
    }

    @NonNull
    private float[] mapEventTouchPoint(MotionEvent e) {
        final Matrix inverse = new Matrix();
        this.getImageMatrix().invert(inverse);
        final float[] touchpoint = new float[]{e.getX(), e.getY()};
        inverse.mapPoints(touchpoint);
        return touchpoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Tags are drawn after the image, so they appear over it.
        if (faces != null && taggingMode) {
            drawFaces(canvas, mmatrixValues[Matrix.MSCALE_X], mmatrixValues[Matrix.MTRANS_X], mmatrixValues[Matrix.MTRANS_Y]);
        }
    }

    /**
     * Image to view mapping: x*scale + translateX, and the same for y; the radius is only scaled.
     * The X scale is used for both axes and for the radius.
     */
    private void drawFaces(Canvas canvas, float scale, float translateX, float translateY) {
        for (PhotoTagFace eachFace : faces) {
            if (!eachFace.isIntersected()
                    && !eachFace.isDeleted()) {
                final float x = eachFace.getX() * scale + translateX;
                final float y = eachFace.getY() * scale + translateY;
                final float r = eachFace.getRadius() * scale;
                // The paints are shared by all faces, so dimming is applied per face and undone by
                // resetPaintAlphas after that face is drawn.
                setSelectionDimmedPaintAlphas(eachFace);
                // An untouched, unselected detected face gets only a dashed circle with no label.
                // Every other visible face gets a solid circle and its label.
                if (eachFace.isAutoDetected() && !eachFace.isSelected() && !eachFace.isDirty()) {
                    canvas.drawCircle(x, y, r, detectedFacePaint);
                } else {
                    canvas.drawCircle(x, y, r, facePaint);

                    if (eachFace.isSelected()) {
                        // Draw the selection indicators
                        drawSelection(eachFace, canvas, x, y, r);
                    }

                    drawTagTitleLabel(canvas, eachFace, x, y, r);
                }
                resetPaintAlphas();
            }
        }
    }

    /**
     * Draw the label under a tagged face
     *
     * @param canvas      to draw the tag label
     * @param face        to draw the label under
     * @param x           coordinate of the center of the circle
     * @param centerFloat y coordinate of the center of the circle
     * @param radius      of circle containing the face
     */
    private void drawTagTitleLabel(@NonNull Canvas canvas, @NonNull PhotoTagFace face, float x, float centerFloat, float radius) {
        if (face.getTitle() != null) {
            // Draw the title rect
            final RectF titleRectF = getTitleRectF(face.getTitle(), x, centerFloat, radius);
            canvas.drawRoundRect(titleRectF, RX, RY, titleRectFillPaint);
            // The dashed border marks detected or new tags that can still be named from the label;
            // other tags get a solid border.
            if (face.isAutoDetected() || face.isNewFace()) {
                canvas.drawRoundRect(titleRectF, RX, RY, titleRectDashedStrokePaint);
            } else {
                canvas.drawRoundRect(titleRectF, RX, RY, titleRectStrokePaint);
            }

            // Draw the title text
            canvas.drawText(face.getTitle(), x, centerFloat + radius + titleTopMarginOffset - ascent + titlePadding, titleTextPaint);
        }
    }

    @NonNull
    private RectF getTitleRectF(@NonNull String title, float x, float centerFloat, float radius) {
        final float textMeasureWidth = titleTextPaint.measureText(title) / 2;
        Rect textBounds = new Rect();
        titleTextPaint.getTextBounds(title, 0, title.length(), textBounds);
        return new RectF(x - textMeasureWidth - titlePadding, centerFloat + radius + titleTopMarginOffset,
                x + textMeasureWidth + titlePadding, centerFloat + radius + titleTopMarginOffset + textBounds.height() + descent + titlePadding * 2);
    }

    @NonNull
    private RectF getTitleRectF(@NonNull PhotoTagFace face) {
        if (face.getTitle() == null) {
            return new RectF();
        }
        final float textMeasureWidth = titleTextPaint.measureText(face.getTitle()) / 2;
        Rect textBounds = new Rect();
        titleTextPaint.getTextBounds(face.getTitle(), 0, face.getTitle().length(), textBounds);
        return new RectF(face.getX() + (-textMeasureWidth - titlePadding) / mmatrixValues[Matrix.MSCALE_X], face.getY() + face.getRadius(),
                face.getX() + (textMeasureWidth + titlePadding) / mmatrixValues[Matrix.MSCALE_X], face.getY() + face.getRadius() + (titleTopMarginOffset + textBounds.height() + descent + titlePadding * 2) / mmatrixValues[Matrix.MSCALE_X]);
    }

    /**
     * The thumb is centered on the lower-right 45-degree point, and the cancel icon's bottom-right
     * corner sits on the upper-left point. These positions must stay in step with the hit rects in
     * selectFaceTag.
     */
    private void drawSelection(PhotoTagFace face, @NonNull Canvas canvas, float x, float centerFloat, float r) {
        // Draw the drawables at the edges of transparent rect
        if (face.getPhotoTag().isEditableByCaller()) {
            final int thumbX = (int) (x + r * COS_45) - thumbDrawable.getMinimumWidth() / 2;
            final int thumbY = (int) (centerFloat + r * SIN_45) - thumbDrawable.getMinimumHeight() / 2;
            drawDrawable(thumbDrawable, canvas, thumbX, thumbY);
        }
        if (face.getPhotoTag().isDeletableByCaller()) {
            final int cancelX = (int) (x + r * (-COS_45)) - cancelDrawable.getMinimumWidth();
            final int cancelY = (int) (centerFloat + r * (-SIN_45)) - cancelDrawable.getMinimumHeight();
            drawDrawable(cancelDrawable, canvas, cancelX, cancelY);
        }
    }

    /**
     * Draws a Drawable Resource on the canvas at the x,y coordinate
     *
     * @param drawable to render
     * @param canvas   to render the drawable on
     * @param x        destination on canvas
     * @param y        destination on canvas
     */
    private void drawDrawable(Drawable drawable, Canvas canvas, int x, int y) {
        // The drawable is drawn at its minimum size with its top-left corner at (x, y).
        drawable.setBounds(new Rect(x, y, x + drawable.getMinimumWidth(), y + drawable.getMinimumHeight()));
        drawable.draw(canvas);
    }

    /**
     * Dims every paint for any face that is not the selection, but only while a selection exists.
     */
    private void setSelectionDimmedPaintAlphas(PhotoTagFace face) {
        // Dim the face if not selected and there is a selection
        if (faceSelection != null
                && faceSelection.getId() != face.getId()) {
            facePaint.setAlpha(DIMMED_FACE_ALPHA);
            detectedFacePaint.setAlpha(DIMMED_FACE_ALPHA);
            titleRectDashedStrokePaint.setAlpha(DIMMED_FACE_ALPHA);
            titleRectStrokePaint.setAlpha(DIMMED_FACE_ALPHA);
            titleRectFillPaint.setAlpha(DIMMED_FACE_ALPHA);
            titleTextPaint.setAlpha(DIMMED_FACE_ALPHA);
        }
    }

    private void resetPaintAlphas() {
        facePaint.setAlpha(facePaintAlpha);
        detectedFacePaint.setAlpha(detectedFacePaintAlpha);
        titleRectDashedStrokePaint.setAlpha(titleRectDashedStrokePaintAlpha);
        titleRectStrokePaint.setAlpha(titleRectStrokePaintAlpha);
        titleRectFillPaint.setAlpha(titleRectFillPaintAlpha);
        titleTextPaint.setAlpha(titleTextPaintAlpha);

    }
}
