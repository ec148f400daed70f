/*
 * Draws tag regions over an image and holds the shared state for creating, selecting and editing
 * them, leaving touch handling and the actual region drawing to subclasses. Regions live in a
 * deque whose tail is the topmost region; createNewRegion appends there, and setTagRegions
 * restores the tail as the selection when it is flagged selected. Each change in region layout
 * reruns recalculateDetectedRegions to refresh the intersection marks. onDraw paints regions only
 * while tagging mode is on. Per-region dimming goes through setSelectionDimmedPaintAlphas and is
 * undone by resetPaintAlphas, because all regions share the same three paints.
 */
package org.welraria.mobile.tagging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;

import org.welraria.mobile.events.PersonaSelectedEvent;
import org.welraria.mobile.memories.ui.fragment.PhotoTagListEditFragment;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the control handles and drawing of region tags.
 */
public abstract class TagView extends AppCompatImageView {
    private static final String LOG_TAG = "FS Android - " + TagView.class;
    //needed for drawing corner and center handles
    protected static final double COS_45 = Math.cos(Math.PI/4);
    /**
     * Both values are about 0.7071, the offset factor that places a handle on a circle at 45
     * degrees from its centre.
     */
    protected static final double SIN_45 = Math.sin(Math.PI/4);
    public float tagRegionMinRadiusDp = getResources().getDimension(R.dimen.tag_region_minimum_radius);
    /**
     * These resource-backed fields are set after the superclass constructor returns but before the
     * constructor body runs, so initDrawPaints can already read the dash and space lengths.
     */
    protected final int TAG_STROKE_DASH_LENGTH = getResources().getInteger(R.integer.tag_stroke_dash_length);
    protected final int TAG_STROKE_SPACE_LENGTH = getResources().getInteger(R.integer.tag_stroke_space_length);
    protected final int TAG_DIMMED_REGION_ALPHA = getResources().getInteger(R.integer.tag_dimmed_region_alpha);
    protected final float TAG_EXTRA_RESIZE_THUMB_PADDING_DP = getResources().getDimension(R.dimen.tag_extra_resize_thumb_padding);
    protected final Drawable thumbDrawable = ContextCompat.getDrawable(getContext(), R.drawable.tag_thumb);
    protected Paint blackRegionPaint;
    protected Paint whiteRegionPaint;
    protected Paint detectedRegionPaint;
    protected int regionPaintAlpha;
    protected int detectedRegionPaintAlpha;

    /**
     * Touch state for subclasses: the down position, the current gesture mode and the offset
     * between the touch and the selected region.
     */
    protected float mDownX = 0;
    protected float mDownY = 0;
    protected boolean creating = false;
    protected boolean resizing = false;
    protected boolean moving = false;
    protected PointF regionSelectionPointOffset = new PointF(0,0);
    /**
     * Insertion order matters: the last element is the region drawn on top, and it is the one
     * checked for a restored selection.
     */
    protected LinkedBlockingDeque<TagRegion> tagRegions = new LinkedBlockingDeque<>();
    /**
     * Holds the nine Matrix entries; onDraw reads the scale and translation entries from it.
     */
    protected final float[] matrixValues = new float[9];
    protected boolean taggingMode = false;
    protected PhotoTagListEditFragment.AddNewTagCallback addNewTagCallback;
    protected TagRegion tagRegionSelection = null;
    /**
     * Observers are told of every selection change, including null when the selection is cleared.
     */
    public MutableLiveData<TagRegion> tagRegionSelectionMutableLiveData = new MutableLiveData<>();

    public TagView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawPaints();
    }

    protected void initDrawPaints() {
        blackRegionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackRegionPaint.setStyle(Paint.Style.STROKE);
        blackRegionPaint.setStrokeWidth(getResources().getDimension(R.dimen.region_tag_paint_outer_stroke_width));
        blackRegionPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        whiteRegionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteRegionPaint.setStyle(Paint.Style.STROKE);
        whiteRegionPaint.setStrokeWidth(getResources().getDimension(R.dimen.region_tag_paint_stroke_width));
        whiteRegionPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        // One alpha is saved here and later restored to both the black and the white paint.
        regionPaintAlpha = whiteRegionPaint.getAlpha();
        detectedRegionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        detectedRegionPaint.setStyle(Paint.Style.STROKE);
        detectedRegionPaint.setStrokeWidth(getResources().getDimension(R.dimen.detected_region_paint_stroke_width));
        detectedRegionPaint.setColor(ScreenUtil.lookupThemeColor(getContext(), R.attr.fsGray6));
        detectedRegionPaint.setPathEffect(new DashPathEffect(new float[]{TAG_STROKE_DASH_LENGTH, TAG_STROKE_SPACE_LENGTH}, 0));
        detectedRegionPaintAlpha = detectedRegionPaint.getAlpha();
    }

    public void onDestroy() {
        addNewTagCallback = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PersonaSelectedEvent libPerson) {

    }

    /**
     * Always clears the current selection; registers with EventBus only when not already
     * registered, so calling this twice with true is harmless.
     */
    public void setTaggingMode(boolean mode, PhotoTagListEditFragment.AddNewTagCallback addNewTagCallback) {
        taggingMode = mode;
        tagRegionSelection = null;
        this.addNewTagCallback = addNewTagCallback;
        if (mode) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
        this.invalidate();
    }

    /**
     * Lazily recreates the deque if it is null, so callers always get a non-null collection.
     */
    public LinkedBlockingDeque<TagRegion> getTagRegions() {
        if (tagRegions == null) {
            this.tagRegions = new LinkedBlockingDeque<>();
        }
        return tagRegions;
    }

    /**
     * The existing deque is cleared and refilled in place rather than replaced. Only the last
     * region can become the selection, and only if its own flag says it is selected.
     */
    public void setTagRegions(LinkedBlockingDeque<TagRegion> regions) {
        this.tagRegions.clear();
        this.tagRegions.addAll(regions);
        if (tagRegions.size() > 0) {
            TagRegion selection = tagRegions.getLast();
            if (selection != null && selection.isSelected()) {
                setTagRegionSelection(selection);
            }
        }
    }

    /**
     * Scans from newest to oldest and drops every placeholder region the user has not edited, so
     * at most one untouched new region exists at a time. LinkedBlockingDeque iterators tolerate
     * removal during iteration.
     */
    protected TagRegion createNewRegion(float[] xy, float radiusX, float radiusY) {
        //remove all new regions that haven't been defined and are not dirty.
        for(Iterator<TagRegion> itr = tagRegions.descendingIterator(); itr.hasNext();){
            TagRegion slide = itr.next();
            if (slide.isNewRegion()) {
                if(!slide.isDirty()) {
                    tagRegions.remove(slide);
                }
            }
        }
        TagRegion tagRegion = createNewTagRegion(xy, radiusX, radiusY);
        // The local id is the hash of a random UUID, an int used to tell this region apart before
        // it has a server id.
        tagRegion.setLocalId(UUID.randomUUID().hashCode());
        tagRegion.setNewRegion();
        tagRegion.setTitle(getResources().getString(R.string.photo_tag_add_name));
        // Appending to the tail makes the new region the topmost one.
        tagRegions.add(tagRegion);
        recalculateDetectedRegions();
        return tagRegion;  // Just added, so it's on top.
    }

    abstract public TagRegion createNewTagRegion(float[] xy, float radiusX, float radiusY);

    public TagRegion getTagRegionSelection() {
        return tagRegionSelection;
    }

    /**
     * Passing null clears the selection. setValue on MutableLiveData must be called on the main
     * thread.
     */
    public void setTagRegionSelection(final TagRegion tagParam) {
        if (tagParam != null) {
            Log.d(LOG_TAG, "selected Region " + tagParam.getId());
            tagParam.setSelected(true);
        }
        tagRegionSelection = tagParam;
        tagRegionSelectionMutableLiveData.setValue(tagRegionSelection);
    }

    /**
     * The first pass clears every mark so regions that no longer overlap lose it; without it,
     * stale marks would remain after a move or resize.
     */
    protected void recalculateDetectedRegions() {
        for (TagRegion region : tagRegions) {
            region.setIntersected(false);
        }
        // Mark all the detected Regions that intersect as intersected. This is called any time
        // a new Region is added or moved or resized.
        for (TagRegion region : tagRegions) {
            if (!region.isDeleted() && !region.isAutoDetected()) {  // Exclude any deleted or detected Regions.
                TagRegion.markDetectedRegionOnIntersection(tagRegions, region.getRect());
            }
        }
    }

    /*
    Map the touch point to the bitmap coordinates using the inverse of the image matrix.
     */
    protected float[] mapEventTouchPoint(final MotionEvent event) {
        // Example: with scale 2 and translation (10, 0), a touch at (30, 50) maps back to bitmap
        // point (10, 25).
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] touchPoint = new float[] { event.getX(), event.getY() };
        inverse.mapPoints(touchPoint);
        return touchPoint;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing but the image is drawn unless tagging mode is on.
        if (tagRegions != null && taggingMode) {
            drawTagRegions(canvas, matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y]);
        }
    }

    abstract protected void drawTagRegions(Canvas canvas, float scaleFactor, float translationX, float translationY);

    /**
     * Leaves the paints unchanged when nothing is selected or when this region is the selection.
     * Callers must call resetPaintAlphas afterwards, or the dimming carries over to later regions.
     */
    protected void setSelectionDimmedPaintAlphas(TagRegion taggingRegion) {
            // dim the paints if there's a TaggingRegion selected and this is not it.
        if (tagRegionSelection != null && tagRegionSelection.getId() != taggingRegion.getId()) {
            blackRegionPaint.setAlpha(TAG_DIMMED_REGION_ALPHA);
            whiteRegionPaint.setAlpha(TAG_DIMMED_REGION_ALPHA);
            detectedRegionPaint.setAlpha(TAG_DIMMED_REGION_ALPHA);
        }
    }

    protected void resetPaintAlphas() {
        blackRegionPaint.setAlpha(regionPaintAlpha);
        whiteRegionPaint.setAlpha(regionPaintAlpha);
        detectedRegionPaint.setAlpha(detectedRegionPaintAlpha);
    }

    /**
     * The bounds use the drawable's minimum size, e.g. selectionX 100 with a minimum width of 24
     * gives right edge 124.
     */
    protected static void drawDrawable(Drawable drawable, Canvas canvas, int selectionX, int selectionY) {
        // Create a Rect of the drawable's size with its top left corner at selectionX,selectionY.
        Rect r = new Rect(selectionX, selectionY, selectionX+drawable.getMinimumWidth(), selectionY+drawable.getMinimumHeight());
        // Tell the Drawable where to draw.
        drawable.setBounds(r);
        // Draw to the canvas.
        drawable.draw(canvas);
    }


}
