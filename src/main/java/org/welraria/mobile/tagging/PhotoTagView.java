package org.welraria.mobile.tagging;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Iterator;

import org.welraria.mobile.events.PersonaSelectedEvent;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.PhotoTagFace;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The TagView used to display a image and circles around faces that could
 * be tagged. Detected faces, or faces that have been newly added can be selected
 * for editing. A person can be added to the face using a new title.
 */
public class PhotoTagView extends TagView {
    /** Debug Logging Identifier */
    @NonNull
    private static final String LOG_TAG = "FS Android - " + PhotoTagView.class.toString();


    /** number of pixels used for thumb padding to create the touch target */
    private static final int EXTRA_RESIZE_THUMB_PADDING = 16;

    /** default face radius in pixels */
    private static final int DEFAULT_RADIUS = 40;

    /** the diagonal x position for a 45 degree angle check */
    private static final double COS_45 = Math.cos(Math.PI / 4.0);

    /** the diagonal y position for a 45 degree angle check */
    private static final double SIN_45 = Math.sin(Math.PI / 4.0);

    /** dash length of the dotted line */
    private static final int STROKE_DASH_LENGTH = 30;

    /** space length of the dotted line */
    private static final int STROKE_SPACE_LENGTH = 15;

    /** stroke width for the rect displaying the face tag title */
    private static final float TITLE_RECT_STROKE_WIDTH = 0.5f;

    /** the rx arc value of the rounded corner on regular titles */
    private static final int RX = 10;

    /** the ry arc value of the rounded corner on regular titles */
    private static final int RY = 10;

    /** regular stroke width */
    private static final float FACE_TAG_PAINT_STROKE_WIDTH = 1.5f;

    /** the text font size */
    private static final int TITLE_TEXT_SIZE = 13;

    /** the offset in the face title marge, in pixels */
    private static final int TITLE_MARGIN_OFFSET = 10;

    /** the offset in the face title padding, in pixels */
    private static final int TITLE_PADDING_OFFSET = 10;

    /** alpha value for when a face is not selected */
    private static final int DIMMED_FACE_ALPHA = 77;

    /** the stroke width for a detected rect */
    private static final float DETECTED_FACE_PAINT_STROKE_WIDTH = 1.5f;

    /** offset from the touch down point to the center of the selected face */
    @NonNull
    private PointF faceSelectionPointOffset;

    /** if the user is creating a new face */
    private boolean creating;

    /** if the user is deleting a face */
    private boolean deleting;

    /** if the user is resizing a face */
    private boolean resizing;

    /** if the user is adding a name to a face */
    private boolean addName;

    /** if the user is moving a face */
    private boolean moving;

    /** the x coordinate in the last touch down event */
    private float mDownX = 0;

    /** the y coordinate in the last touch down event */
    private float mDownY = 0;

    /** Global screen density. */
    private final float density;

    /**
     * Margin and padding are converted to pixels once; at density 2 each becomes 20 px.
     */
    private final float titleTopMarginOffset;

    private final float titlePadding;

    /**
     * Descent is below the baseline and positive; ascent is above it and negative.
     */
    private float descent;

    private float ascent;

    /**
     * Resize handle drawn at the lower right of a selected face.
     */
    @NonNull
    private final Drawable thumbDrawable;

    /**
     * Delete icon drawn at the upper left of a selected face.
     */
    @NonNull
    private final Drawable cancelDrawable;

    private Paint facePaint;

    private Paint detectedFacePaint;

    private Paint titleRectDashedStrokePaint;

    private Paint titleRectStrokePaint;

    private Paint titleRectFillPaint;

    private Paint titleTextPaint;

    /**
     * Each paint's alpha is saved once its colour is set, so resetPaintAlphas can undo the dimming
     * after each face.
     */
    private int facePaintAlpha;

    private int detectedFacePaintAlpha;

    private int titleRectDashedStrokePaintAlpha;

    private int titleRectStrokePaintAlpha;

    private int titleRectFillPaintAlpha;

    private int titleTextPaintAlpha;

    public PhotoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        creating = false;
        deleting = false;
        resizing = false;
        addName = false;
        moving = false;
        faceSelectionPointOffset = new PointF(0, 0);

        density = getResources().getDisplayMetrics().density;

        titleTopMarginOffset = TITLE_MARGIN_OFFSET * density;

        titlePadding = TITLE_PADDING_OFFSET * density;

        thumbDrawable = ContextCompat.getDrawable(getContext(), R.drawable.tag_thumb);

        cancelDrawable = ContextCompat.getDrawable(getContext(), R.drawable.tag_cancel);

        initDrawPaints();
    }

    /**
     * Initialize all the feed paints. Also sets ascent and descent measurements of title text.
     */
    private void initDrawPaints() {
        // Stroke widths are in dp and scaled by density: 1.5 at density 3 gives 4.5 px.
        facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setStrokeWidth(FACE_TAG_PAINT_STROKE_WIDTH * density);
        facePaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        // Read after setColor, because setColor replaces the alpha too.
        facePaintAlpha = facePaint.getAlpha();

        detectedFacePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        detectedFacePaint.setStyle(Paint.Style.STROKE);
        detectedFacePaint.setStrokeWidth(DETECTED_FACE_PAINT_STROKE_WIDTH * density);
        detectedFacePaint.setColor(ContextCompat.getColor(getContext(), R.color.brown_40));
        // The dash pattern is in raw pixels, not scaled by density: 30 on, 15 off. Detected face
        // circles and the dashed title border share it.
        DashPathEffect dashPath = new DashPathEffect(
                new float[]{STROKE_DASH_LENGTH, STROKE_SPACE_LENGTH}, 0);
        detectedFacePaint.setPathEffect(dashPath);
        detectedFacePaintAlpha = detectedFacePaint.getAlpha();

        titleRectDashedStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleRectDashedStrokePaint.setStyle(Paint.Style.STROKE);
        titleRectDashedStrokePaint.setColor(ContextCompat.getColor(getContext(), R.color.brown_40));
        titleRectDashedStrokePaint.setStrokeWidth(TITLE_RECT_STROKE_WIDTH * density);
        titleRectDashedStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        titleRectDashedStrokePaint.setPathEffect(dashPath);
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

        // The size must be set before reading the font metrics, or ascent and descent would match
        // the default text size.
        titleTextPaint.setTextSize(TITLE_TEXT_SIZE * density);
        descent = titleTextPaint.getFontMetrics().descent;
        ascent = titleTextPaint.getFontMetrics().ascent;
    }

    /**
     * Reaction to a selected persona. Names the selected detected or new
     * face and marks it as changed.
     *
     * @param personaSelectedEvent = the event containing the selected persona
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(@NonNull PersonaSelectedEvent personaSelectedEvent) {
        // Only IMAGE events name a face, and only an auto-detected or new one. The callback hears
        // the action completed either way.
        if (faceSelection != null && "IMAGE".equals(personaSelectedEvent.category) &&
                (faceSelection.isAutoDetected() || faceSelection.isNewFace())) {
            faceSelection.setTitle(personaSelectedEvent.title);
            faceSelection.setPersonLocalId(personaSelectedEvent.personLocalId);
            faceSelection.setDirty(true);
            if (addNewTagCallback != null) {
                addNewTagCallback.tagActionCompleted();
            }
            invalidate();
        } else if (addNewTagCallback != null) {
            addNewTagCallback.tagActionCompleted();
        }
    }

    /**
     * Any new matrix, such as from a pan or zoom, cancels a pending create. The cached values
     * convert between screen and image units.
     */
    @Override
    public void setImageMatrix(Matrix m) {
        creating = false;
        m.getValues(matrixValues);
        super.setImageMatrix(m);
    }

    /** Handles all the relevant touch changes in the ImageView. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // getAction keeps the pointer index bits, so secondary pointer down and up events match
        // none of the cases below and fall to default.
        final int action = event.getAction();

        // Holds the touch in image coordinates.
        float[] mappedPoints = mapEventTouchPoint(event);

        boolean retValue = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = mappedPoints[0];
                mDownY = mappedPoints[1];

                // here if the user has no selected tag, that means they should be creating one.
                if (faceSelection == null) {
                    creating = true;
                }

                Log.d(LOG_TAG, "action down: " + mDownX + ", " + mDownY
                        + " creating:" + creating);
                // A hit on a face selects it here, so the up event no longer creates a new face.
                retValue = selectFaceTag(mappedPoints);
            }
            break;

            case MotionEvent.ACTION_MOVE:
                // While a name is being picked, moves are consumed and the face does not follow.
                retValue = (addName || moveFaceTag(event, mappedPoints));
                break;

            case MotionEvent.ACTION_UP:
                retValue = handleActionUp(mappedPoints);
                break;

            default:
                // Cancel and any other action drop every gesture flag before the parent handles
                // the event.
                resetTouchStates();
                retValue = super.onTouchEvent(event);
                break;
        }
        return retValue;
    }

    /**
     * Handles when the user lifts their finger. If the up event is the result
     * of a simple tap, a new face is created or the selected face is deleted.
     *
     * @param mappedPoints - the Points where the user touched the imageview
     */
    private boolean handleActionUp(@NonNull float[] mappedPoints) {
        // here we check if the distance is less then the slop needed for the touch event
        // to be considered a swipe or scroll
        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Only a tap acts: movement on both axes must stay under the slop, and a title tap never
        // counts.
        if (!addName
                && Math.abs((int) (mappedPoints[0] - mDownX)) < touchSlop
                && Math.abs((int) (mappedPoints[1] - mDownY)) < touchSlop) {
            Log.d(LOG_TAG, "handleActionUp did not exceed slop movement (stayed in place.");

            // if no face is selected and you were creating
            // and you touched it in the image confines, create it!
            if (faceSelection == null && creating
                    && (int) mappedPoints[0] >= 0
                    && (int) mappedPoints[0] <= getDrawable().getBounds().width()
                    && (int) mappedPoints[1] >= 0
                    && (int) mappedPoints[1] <= getDrawable().getBounds().height()) {
                // The default radius is 40 dp on screen converted to image units: at density 2 and
                // scale 0.5, 80 px becomes 160.
                float newRadius = (DEFAULT_RADIUS * (float) density) / matrixValues[Matrix.MSCALE_X];

                // We need to make sure that the center of the circle stays in the bounds
                if ((int) mappedPoints[0] - (int) newRadius < 0) {
                    mappedPoints[0] = newRadius;
                } else if ((int) mappedPoints[0] + (int) newRadius > getDrawable().getBounds().width()) {
                    mappedPoints[0] = getDrawable().getBounds().width() - newRadius;
                }
                if ((int) mappedPoints[1] - (int) newRadius < 0) {
                    mappedPoints[1] = newRadius;
                } else if ((int) mappedPoints[1] + (int) newRadius > getDrawable().getBounds().height()) {
                    mappedPoints[1] = getDrawable().getBounds().height() - newRadius;
                }

                setFaceSelection(createNewFace(mappedPoints, newRadius));
                invalidate();
            }
            // if a face is selected and you were deleting, delete it!
            else if (faceSelection != null && deleting) {
                // Auto-detected and new faces leave the list. Other faces stay in it, flagged
                // deleted and dirty, and are no longer drawn or hit.
                if (faceSelection.isAutoDetected() || faceSelection.isNewFace()) {
                    faces.remove(faceSelection);
                }
                faceSelection.setDeleted(true);
                faceSelection.setDirty(true);
                setFaceSelection(null);
                recalculateDetectedFaces();
                invalidate();
            }
        }
        // Every up ends the gesture, tap or not.
        resetTouchStates();
        return false;
    }

    private void resetTouchStates() {
        deleting = false;
        resizing = false;
        addName = false;
        moving = false;
        creating = false;

        faceSelectionPointOffset = new PointF(0, 0);
    }

    /**
     * Selects the face tag based on the point passed. If the touch hits the
     * controls of the already selected face, the user will either delete,
     * resize, or edit the title of that face.
     *
     * @param mappedPoints - the points where the imageview was last touched
     * @return - true or false if the face selection was successful
     */
    private boolean selectFaceTag(@NonNull float[] mappedPoints) {
        int xTouch = (int) mappedPoints[0];
        int yTouch = (int) mappedPoints[1];

        // Kept so an unedited new face can be dropped once the selection moves off it.
        PhotoTagFace oldSelectedFace = faceSelection;

        int oldSelectedFaceId = -1;
        if (faceSelection != null) {
            oldSelectedFaceId = faceSelection.getId();
        }

        // Cleared first; the loop below sets it again on a hit.
        setFaceSelection(null);

        // for each face in the set
        Iterator<PhotoTagFace> iter = faces.descendingIterator();
        // Faces are tried from the end, so the face drawn last, on top, wins the hit. The selected
        // face is moved to the end below.
        while (iter.hasNext()) {
            PhotoTagFace selectedFace = iter.next();

            // The controls are tested only on the face that was selected before this touch.
            if (oldSelectedFaceId == selectedFace.getId() && !selectedFace.isIntersected()
                    && !selectedFace.isDeleted()) {
                // does the user want to delete?
                if (selectedFace.getPhotoTag().isDeletableByCaller()) {
                    // Delete box, in image units: the icon's size ending at the upper-left 45
                    // degree point, matching where drawSelection puts the icon. Centre (100,100),
                    // radius 40, icon 24 px at scale 2 gives (59,59)-(71,71).
                    int coordinateLowerX = (int) (selectedFace.getX() + (selectedFace.getRadius() * -COS_45))
                            - (int) (cancelDrawable.getMinimumWidth() / matrixValues[Matrix.MSCALE_X]);
                    int coordinateLowerY = (int) (selectedFace.getY() + (selectedFace.getRadius() * -SIN_45))
                            - (int) (cancelDrawable.getMinimumHeight() / matrixValues[Matrix.MSCALE_Y]);
                    int coordinateUpperX = (int) (selectedFace.getX() + (selectedFace.getRadius() * -COS_45));
                    int coordinateUpperY = (int) (selectedFace.getY() + (selectedFace.getRadius() * -SIN_45));

                    if (new Rect(coordinateLowerX, coordinateLowerY, coordinateUpperX, coordinateUpperY)
                            .contains(xTouch, yTouch)) {
                        deleting = true;
                        setFaceSelection(selectedFace);
                        // The loop goes on so the other faces are deselected; this face skips the
                        // deselect branch.
                        continue;
                    }
                }

                // does the user want to resize?
                if (selectedFace.getPhotoTag().isEditableByCaller()) {
                    // Resize box centred on the lower-right 45 degree point, sized as the thumb
                    // plus 16 dp padding in image units. A 32 px thumb at density 2 and scale 2
                    // gives 32 units, 16 on each side.
                    int coordinateLowerX = (int) (selectedFace.getX() + (selectedFace.getRadius() * COS_45))
                            - (int) ((((float) thumbDrawable.getMinimumWidth())
                            + (EXTRA_RESIZE_THUMB_PADDING * density)) / matrixValues[Matrix.MSCALE_X]) / 2;

                    int coordinateLowerY = (int) (selectedFace.getY() + (selectedFace.getRadius() * SIN_45))
                            - (int) ((((float) thumbDrawable.getMinimumHeight())
                            + (EXTRA_RESIZE_THUMB_PADDING * density)) / matrixValues[Matrix.MSCALE_Y]) / 2;

                    int coordinateUpperX = (int) (selectedFace.getX() + (selectedFace.getRadius() * COS_45))
                            + (int) ((((float) thumbDrawable.getMinimumWidth())
                            + (EXTRA_RESIZE_THUMB_PADDING * density)) / matrixValues[Matrix.MSCALE_X]) / 2;
                    int coordinateUpperY = (int) (selectedFace.getY() + (selectedFace.getRadius() * SIN_45))
                            + (int) ((((float) thumbDrawable.getMinimumHeight())
                            + (EXTRA_RESIZE_THUMB_PADDING * density)) / matrixValues[Matrix.MSCALE_Y]) / 2;


                    if (new Rect(coordinateLowerX, coordinateLowerY, coordinateUpperX, coordinateUpperY)
                            .contains(xTouch, yTouch)) {
                        resizing = true;
                        setFaceSelection(selectedFace);
                        continue;
                    }
                }

                // does the user want to edit the name of the item being tagged?
                if (selectedFace.isAutoDetected() || selectedFace.isNewFace()) {
                    // Only auto-detected and new faces can be named, by tapping their title.
                    RectF titleRectF = getTitleRectF(selectedFace);
                    if (titleRectF.contains(xTouch, yTouch)) {
                        addName = true;
                        setFaceSelection(selectedFace);
                        if (addNewTagCallback != null) {
                            addNewTagCallback.showPhotoTagList(true);
                        }
                        continue;
                    }
                }

            }

            // if still has no selected face, allow for changes in selection based on a tag face.
            if (faceSelection == null && !selectedFace.isIntersected() && !selectedFace.isDeleted()
                    && (selectedFace.getRect().contains(xTouch, yTouch)
                    || getTitleRectF(selectedFace).contains(xTouch, yTouch))) {
                // save the new selection on the feed for use later
                setFaceSelection(selectedFace);
                // The offset from the touch to the centre keeps the grabbed point under the finger
                // while dragging. mDownX already holds this touch.
                float oldX = selectedFace.getX() - mDownX;
                float oldY = selectedFace.getY() - mDownY;
                faceSelectionPointOffset = new PointF(oldX, oldY);
            } else {
                // Every face not chosen in this pass is deselected.
                selectedFace.setSelected(false);
            }
        }

        // if there is a new selected face, move it to that location in the list so it can be priorities
        if (faceSelection != null) {
            // Moving the selection to the end makes it drawn last and hit first.
            faces.remove(faceSelection);
            faces.add(faceSelection);
            // From here on the id is -1 when the selection did not change, and otherwise holds the
            // id to trigger a redraw, including a change to no selection.
            if (faceSelection.getId() != oldSelectedFaceId) {
                oldSelectedFaceId = faceSelection.getId();
            } else {
                oldSelectedFaceId = -1;
            }
        }

        // if there was a different selected face, invalidate the view!
        if (oldSelectedFaceId != -1) {
            // if we were creating a new tag, but it was not edited after a selection
            // was made, then delete it.
            if (oldSelectedFace != null && oldSelectedFace.isNewFace() && !oldSelectedFace.isDirty()) {
                // A new face never named is discarded. Moving it does not set dirty, so a moved
                // but unnamed new face is dropped too.
                faces.remove(oldSelectedFace);
            }
            Log.d(LOG_TAG, "face selection changed - invalidate");
            invalidate();
        }

        // True only when a face ends up selected.
        return !(faceSelection == null);
    }

    /**
     * Moves the selected face to the location of the touch
     *
     * @param event         - the motion even
     * @param mappedPoints- the location where the touched occurred in image coords
     * @return true or false based on the result of this method call
     */
    private boolean moveFaceTag(@NonNull MotionEvent event, @NonNull float[] mappedPoints) {
        if (faceSelection != null) {
            Log.d(LOG_TAG, "move on selectedFace id " + faceSelection.getId());
            // still resizing
            if (resizing) {
                Log.d(LOG_TAG, "resize selectedFace id " + faceSelection.getId());

                // The new radius is the distance from centre to finger: centre (100,100) and
                // finger (130,140) give 50.
                float oldRadius = faceSelection.getRadius();
                float newRadius = (float) Math
                        .hypot(faceSelection.getX() - mappedPoints[0],
                                faceSelection.getY() - mappedPoints[1]);

                // Shrinking is always valid; growing is only valid while the circle stays inside the bounds
                if (!(oldRadius > newRadius)
                        && ((faceSelection.getX() - (int) newRadius < 0)
                        || (faceSelection.getY() - (int) newRadius < 0)
                        || (faceSelection.getX() + (int) newRadius > getDrawable().getBounds().width())
                        || (faceSelection.getY() + (int) newRadius > getDrawable().getBounds().height()))) {
                    // A growth that would leave the bounds is ignored, but the event is still
                    // consumed. An equal radius counts as growth.
                    return true;
                }

                faceSelection.setRadius(newRadius);

                // Only faces that are neither auto-detected nor new are marked dirty by a resize.
                if (!faceSelection.isAutoDetected() && !faceSelection.isNewFace()) {
                    faceSelection.setDirty(true);
                }

                // if it grew bigger, and is currently a user face tag, it could be intersecting detected faces
                if (faceSelection.getRadius() > oldRadius && !faceSelection.isAutoDetected()) {
                    PhotoTagFace.markDetectedFaceOnIntersection(faces, faceSelection.getRect());
                } else {
                    // it intersected faces, show them in the faces list.
                    recalculateDetectedFaces();
                }
                invalidate();
            } else if (event.getPointerCount() == 1
                    && faceSelection.getPhotoTag().isEditableByCaller()) {
                // The slop is converted to image units: 16 px at scale 2 is 8 units.
                final float touchSlop =
                        ViewConfiguration.get(getContext()).getScaledTouchSlop() / matrixValues[Matrix.MSCALE_X];

                // ignore the move until it leaves the touch slop
                if (!moving && Math.abs((int) (mDownX - mappedPoints[0])) < touchSlop
                        && Math.abs((int) (mDownY - mappedPoints[1])) < touchSlop) {
                    // Once moving is set, the slop no longer applies for the rest of the gesture.
                    return true;
                }

                moving = true;
                // The stored offset keeps the grabbed point under the finger.
                float newX = (mappedPoints[0] + faceSelectionPointOffset.x);
                float newY = (mappedPoints[1] + faceSelectionPointOffset.y);

                boolean xChanged = false;
                boolean yChanged = false;

                // the bounding box with the newRadius is essentially the center, so we need to make sure that center is in the bounds.
                if ((newX - (int) faceSelection.getRadius() >= 0)
                        && (newX + ((int) faceSelection.getRadius()) <= getDrawable().getBounds().width())) {
                    // Each axis is checked on its own, so at an edge the face still slides along
                    // the other axis.
                    faceSelection.setX(newX);
                    xChanged = true;
                }

                if ((newY - (int) faceSelection.getRadius() >= 0)
                        && (newY + ((int) faceSelection.getRadius()) <= getDrawable().getBounds().height())) {
                    faceSelection.setY(newY);
                    yChanged = true;
                }

                // if either changed, recalculate and invalidate
                if (xChanged || yChanged) {
                    // Same dirty rule as for resizing.
                    if (!faceSelection.isAutoDetected() && !faceSelection.isNewFace()) {
                        faceSelection.setDirty(true);
                    }
                    recalculateDetectedFaces();
                    invalidate();
                }
            } else {
                Log.d(LOG_TAG, "was multitouch or no historical event: "
                        + event.getPointerCount());
                // Reached with more than one pointer, or when the tag is not editable by the
                // caller.
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Draws faces to the canvas. These faces could be autodetected faces, or
     * newly added faces by the users. Both are currently the same thing.
     *
     * @param canvas - the canvas to which the faces are drawn to
     */
    @Override
    protected void drawFaces(@NonNull Canvas canvas, float matrixScaleX,
                             float matrixX, float matrixY) {

        // Faces are drawn in list order, so later faces, including the selection, are drawn on
        // top.
        for (PhotoTagFace face : faces) {
            if (!face.isIntersected() && !face.isDeleted()) {
                // change coordinates to screen coords!
                float x = (face.getX() * matrixScaleX) + matrixX;
                // The y axis also uses the x scale; the mapping assumes equal x and y scale.
                float y = (face.getY() * matrixScaleX) + matrixY;
                float radius = (face.getRadius()) * matrixScaleX;

                // Dimmed alphas must be reset after each face, or they carry over to the next one.
                setSelectionDimmedPaintAlphas(face);

                // draw the circle!
                if (face.isAutoDetected() && !face.isSelected() && !face.isDirty()) {
                    // A plain dashed circle is drawn only for auto-detected faces that are neither
                    // selected nor edited. All others get a solid circle and a title, plus
                    // controls when selected.
                    canvas.drawCircle(x, y, radius, detectedFacePaint);
                } else {
                    canvas.drawCircle(x, y, radius, facePaint);
                    if (face.isSelected()) {
                        drawSelection(face, canvas, x, y, radius);
                    }

                    drawTagTitleLabel(canvas, face, x, y, radius);
                }

                resetPaintAlphas();
            }
        }
    }

    /**
     * Sets the opacity of the face paints and title paints for a selected
     * face. Primarily this is used to indicate a selection has been made.
     *
     * @param face - the face to check for selection
     */
    private void setSelectionDimmedPaintAlphas(@NonNull PhotoTagFace face) {
        // We only visually need to do things if we are in a selected state, and not looking at the selected face.
        if (faceSelection != null && faceSelection.getId() != face.getId()) {
            // The opacity is stored by value, so we have to save its state, change its state, draw using the state, and revert them back for later drawing.
            facePaint.setAlpha(DIMMED_FACE_ALPHA);
            // 77 of 255 is about 30 percent opacity. With no selection, or for the selected face
            // itself, the saved alphas stay.
            detectedFacePaint.setAlpha(DIMMED_FACE_ALPHA);
            titleRectDashedStrokePaint.setAlpha(DIMMED_FACE_ALPHA);
            titleRectStrokePaint.setAlpha(DIMMED_FACE_ALPHA);
            titleRectFillPaint.setAlpha(DIMMED_FACE_ALPHA);
            titleTextPaint.setAlpha(DIMMED_FACE_ALPHA);
        }
    }

    /**
     * Resets the alhpa state for all drawn facetags and titles.
     */
    private void resetPaintAlphas() {
        facePaint.setAlpha(facePaintAlpha);
        detectedFacePaint.setAlpha(detectedFacePaintAlpha);
        titleRectDashedStrokePaint.setAlpha(titleRectDashedStrokePaintAlpha);
        titleRectStrokePaint.setAlpha(titleRectStrokePaintAlpha);
        titleRectFillPaint.setAlpha(titleRectFillPaintAlpha);
        titleTextPaint.setAlpha(titleTextPaintAlpha);
    }

    /**
     * Draws the actionable elements to a selected face. These elements
     * are delete and resize thumb.
     *
     * @param selectedFace - the currently selected facetag
     * @param canvas       - the canvas the elements are drawn on
     * @param x            - the center x coord
     * @param y            - the center y coord
     * @param radius       - the radius of the face tag circle
     */
    private void drawSelection(@NonNull PhotoTagFace selectedFace, @NonNull Canvas canvas, float x, float y, float radius) {
        // if they can edit the photo, show the thumb to edit the tag circle
        if (selectedFace.getPhotoTag().isEditableByCaller()) {
            // The thumb is centred on the lower-right 45 degree point, in screen pixels. The hit
            // box in selectFaceTag must stay in step with this.
            int anchorCoordinateX = (int) (x + (radius * COS_45)) - (thumbDrawable.getMinimumWidth() / 2);
            int anchorCoordinateY = (int) (y + (radius * SIN_45)) - (thumbDrawable.getMinimumHeight() / 2);
            drawDrawable(thumbDrawable, canvas, anchorCoordinateX, anchorCoordinateY);
        }

        // if they can delete, show the delete icon
        if (selectedFace.getPhotoTag().isDeletableByCaller()) {
            // The cancel icon's bottom-right corner sits on the upper-left 45 degree point; the
            // delete hit box mirrors this.
            int anchorCoordinateX = (int) (x + (radius * -COS_45)) - cancelDrawable.getMinimumWidth();
            int anchorCoordinateY = (int) (y + (radius * -SIN_45)) - cancelDrawable.getMinimumHeight();
            drawDrawable(cancelDrawable, canvas, anchorCoordinateX, anchorCoordinateY);
        }
    }

    /**
     * Draws a title label under the face if the face has a name associated with it.
     * If it is an autodetected or new face, the label border is dashed.
     *
     * @param canvas       - the canvas the label is drawn on
     * @param currentPhotoTagFace - the face
     * @param x            - the x center
     * @param y            - the y cener
     * @param radius       - the radius of the circle.
     */
    private void drawTagTitleLabel(@NonNull Canvas canvas, @NonNull PhotoTagFace currentPhotoTagFace, float x, float y,
                                   float radius) {
        // Faces with no title get no label.
        if (currentPhotoTagFace.getTitle() != null) {
            RectF titleRectF = getTitleRectF(currentPhotoTagFace.getTitle(), x, y, radius);

            canvas.drawRoundRect(titleRectF, RX, RY, titleRectFillPaint);
            // draw a different stroke paint whether it is a auto detected face or user added face.
            if (currentPhotoTagFace.isAutoDetected() || currentPhotoTagFace.isNewFace()) {
                canvas.drawRoundRect(titleRectF, RX, RY, titleRectDashedStrokePaint);
            } else {
                canvas.drawRoundRect(titleRectF, RX, RY, titleRectStrokePaint);
            }

            // The baseline is the box top plus padding minus ascent. With top 200, padding 20 and
            // ascent -30 it sits at 250.
            canvas.drawText(currentPhotoTagFace.getTitle(), x, y + radius + this.titleTopMarginOffset - ascent
                    + titlePadding, titleTextPaint);
        }
    }

    /**
     * Generates a box, in pixel coordinates, based on the size of the text
     *
     * @param title  - the title text
     * @param x      - the x center
     * @param y      - the y center
     * @param radius - the facetag circle radius
     * @return a rect the edit area covers
     */
    @NonNull
    private RectF getTitleRectF(@NonNull String title, float x, float y, float radius) {
        // Screen pixels. Width is the text width plus padding on both sides: 100 px of text with
        // 20 px padding gives 140.
        float textWidthDiv2 = titleTextPaint.measureText(title) / 2;
        Rect rect = new Rect();
        titleTextPaint.getTextBounds(title, 0, title.length(), rect);

        float leftFrameEdge = x - textWidthDiv2 - titlePadding;
        float topFrameEdge = y + radius + this.titleTopMarginOffset;
        float rightFrameEdge = x + textWidthDiv2 + titlePadding;
        float bottomFrameEdge = y + radius + this.titleTopMarginOffset
                + rect.height() + descent + (2 * titlePadding);
        return new RectF(leftFrameEdge, topFrameEdge, rightFrameEdge, bottomFrameEdge);
    }

    /**
     * Generates a box, in image coordinates, based on the size of the text
     *
     * @param currentPhotoTagFace - the facetag circle
     * @return a rect the edit area covers
     */
    @NonNull
    private RectF getTitleRectF(@NonNull PhotoTagFace currentPhotoTagFace) {
        // An empty rect contains no point, so an untitled face has no title hit area.
        if (currentPhotoTagFace.getTitle() == null) {
            return new RectF();
        }

        float textWidthDiv2 = titleTextPaint.measureText(currentPhotoTagFace.getTitle()) / 2;
        Rect rect = new Rect();
        titleTextPaint.getTextBounds(currentPhotoTagFace.getTitle(), 0, currentPhotoTagFace.getTitle().length(), rect);

        // Pixel sizes are divided by the scale to give image units: text 100 px, padding 20 px and
        // scale 2 give 35 units each side.
        float leftFrameEdge = currentPhotoTagFace.getX() + ((-textWidthDiv2 - titlePadding) / matrixValues[Matrix.MSCALE_X]);
        // The top edge sits on the circle's bottom and the margin is counted in the height, so the
        // hit area also covers the gap above the drawn label.
        float topFrameEdge = currentPhotoTagFace.getY() + currentPhotoTagFace.getRadius();
        float rightFrameEdge = currentPhotoTagFace.getX() + ((textWidthDiv2 + titlePadding) / matrixValues[Matrix.MSCALE_X]);
        float bottomFrameEdge = currentPhotoTagFace.getY() + currentPhotoTagFace.getRadius()
                + ((this.titleTopMarginOffset + rect.height() + descent + (2 * titlePadding)) / matrixValues[Matrix.MSCALE_X]);

        return new RectF(leftFrameEdge, topFrameEdge, rightFrameEdge, bottomFrameEdge);
    }
}
