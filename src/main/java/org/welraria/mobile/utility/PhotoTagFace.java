package org.welraria.mobile.utility;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;

import org.welraria.mobile.domain.PhotoTag;

public class PhotoTagFace
{
    /**
     * Evaluated once, at class load, from the display's density. The density is
     * cast to int before multiplying: a density of 3.0 gives 15 pixels, and 2.625 gives 10.
     */
    private static final int MIN_RADIUS = (int) Resources.getSystem().getDisplayMetrics().density * 5;
    private static final int REPLACE_DETECTED_FACE_INTERSECTION_PERCENT = 70;
    private final boolean autoDetected;
    private final int id;
    private int personLocalId = 0;
    private PhotoTag photoTag;
    private boolean selected;
    private float x;
    private float y;
    private float radius;
    private boolean dirty;
    private boolean deleted;
    private boolean newFace;
    private boolean intersected;

    /**
     * Looks through the list of faces to find auto detected, unselected faces that overlap at least
     * {@link #REPLACE_DETECTED_FACE_INTERSECTION_PERCENT} percent with the given rect.
     * If intersecting then the detected face is marked as intersected.
     * @param faces collection of faces
     * @param newRect rect to use for comparison
     */
    public static void markDetectedFaceOnIntersection(
            @NonNull final LinkedBlockingDeque<PhotoTagFace> faces,
            @NonNull final Rect newRect) {
        for (PhotoTagFace tempFace : faces) {
            // User-drawn faces and the currently selected face are never marked.
            if (tempFace.isAutoDetected() && !tempFace.isSelected()) {
                Rect oldRect = tempFace.getRect();
                Rect intersect = new Rect();
                if (intersect.setIntersect(newRect, oldRect)) {
                    // The overlap is measured against the detected face's area, not the new
                    // rect's. A 10x10 face with a 7x10 intersection scores 70% and is marked,
                    // however large newRect is. setIntersect returns false for an empty oldRect,
                    // so the division is never reached with a zero area.
                    float intersectionPercentage = (float) (Math.abs(intersect.bottom - intersect.top)
                        * Math.abs(intersect.right - intersect.left))
                        / (Math.abs(oldRect.bottom - oldRect.top)
                        * Math.abs(oldRect.right - oldRect.left)) * 100.0f;
                    // Only ever sets the flag; faces that fall below the threshold keep whatever
                    // value they already had.
                    if (intersectionPercentage >= REPLACE_DETECTED_FACE_INTERSECTION_PERCENT) {
                        tempFace.setIntersected(true);
                    }
                }
            }
        }
    }

    /**
     * PhotoTagFace constructor
     */
    public PhotoTagFace(final boolean autoDetected, final float x, final float y, float radius)
    {
        // Each face starts with its own PhotoTag, so title calls have a target. After
        // setPhotoTag(null), getTitle and setTitle throw.
        this.photoTag = new PhotoTag();
        // A random id per instance, so two faces at the same spot are still unequal. equals
        // compares nothing but this id.
        this.id = UUID.randomUUID().hashCode();
        this.autoDetected = autoDetected;
        this.x = x;
        this.y = y;
        // Goes through the setter so the constructor's radius is clamped to MIN_RADIUS too.
        this.setRadius(radius);
        // Tags created locally start out editable and deletable by the caller.
        this.photoTag.setEditableByCaller(true);
        this.photoTag.setDeletableByCaller(true);
    }

    /**
     * Gets the PhotoTagFace id.
     */
    public int getId()
    {
        return id;
    }

    /**
     * Determines if face is new
     * @return boolean
     */
    public boolean isNewFace()
    {
        return newFace;
    }

    /**
     * Sets whether face is new
     * @param newFace boolean
     */
    public void setNewFace(final boolean newFace)
    {
        this.newFace = newFace;
    }

    /**
     * Gets auto detected
     * @return boolean
     */
    public boolean isAutoDetected()
    {
        return autoDetected;
    }

    /**
     * Gets the PhotoTagFace deleted flag.
     * @return boolean deleted
     */
    public boolean isDeleted()
    {
        return deleted;
    }

    /**
     * Sets the PhotoTagFace deleted flag.
     * @param deleted boolean
     */
    public void setDeleted(final boolean deleted)
    {
        this.deleted = deleted;
    }

    /**
     * Gets the PhotoTagFace X coordinate.
     * @return float X coordinate
     */
    public float getX()
    {
        return x;
    }

    /**
     * Sets the PhotoTagFace X coordinate.
     * @param x float X coordinate
     */
    public void setX(final float x)
    {
        this.x = x;
    }

    /**
     * Gets the PhotoTagFace Y coordinate.
     * @return float Y coordinate
     */
    public float getY()
    {
        return y;
    }

    /**
     * Sets the PhotoTagFace Y coordinate.
     * @param y float Y coordinate
     */
    public void setY(final float y)
    {
        this.y = y;
    }

    /**
     * Gets the PhotoTagFace title.
     * @return String title
     */
    public String getTitle()
    {
        return photoTag.getTitle();
    }

    /**
     * Sets the PhotoTagFace title.
     * @param title String title
     */
    public void setTitle(final String title)
    {
        photoTag.setTitle(title);
    }

    /**
     * Gets the PhotoTagFace PhotoTag.
     * @return {@link PhotoTag} photoTag
     */
    public PhotoTag getPhotoTag()
    {
        return photoTag;
    }

    /**
     * Sets the PhotoTagFace PhotoTag.
     * @param photoTag {@link PhotoTag}
     */
    public void setPhotoTag(final PhotoTag photoTag)
    {
        this.photoTag = photoTag;
    }

    /**
     * Gets the PhotoTagFace intersected boolean.
     * @return intersected
     */
    public boolean isIntersected()
    {
        return intersected;
    }

    /**
     * Sets the PhotoTagFace intersected.
     * @param intersected boolean intersected with user defined boundaries
     */
    public void setIntersected(boolean intersected)
    {
        this.intersected = intersected;
    }

    /**
     * Gets the PhotoTagFace selected boolean.
     * @return selected boolean
     */
    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Sets the PhotoTagFace selected.
     * @param selected boolean selected
     */
    public void setSelected(final boolean selected)
    {
        this.selected = selected;
    }

    /**
     * Gets the PhotoTagFace dirty boolean.
     * @return dirty boolean
     */
    public boolean isDirty()
    {
        return dirty;
    }

    /**
     * Sets the PhotoTagFace dirty.
     * @param dirty boolean dirty
     */
    public void setDirty(final boolean dirty)
    {
        this.dirty = dirty;
    }

    /**
     * Gets the person local id for this face
     * @return person local id
     */
    public int getPersonLocalId()
    {
        return personLocalId;
    }

    /**
     * Sets the person local id for this face
     * @param personLocalId person local id
     */
    public void setPersonLocalId(int personLocalId) {
        this.personLocalId = personLocalId;
    }

    @Override
    public boolean equals(final Object o)
    {
        return o instanceof PhotoTagFace && this.getId() == ((PhotoTagFace) o).getId();
    }

    /**
     * Gets the PhotoTagFace bounding box.
     * @return {@link Rect} rect
     */
    public Rect getRect() {
        // x, y and the radius are each truncated separately, so this can differ from getRectF.
        // With x = 10.7 and radius = 5.9, this gives left 5 and right 15, while getRectF gives 4.8
        // and 16.6.
        int left = (int) x - (int) getRadius();
        int top = (int) y - (int) getRadius();
        int right = (int) x + (int) getRadius();
        int bottom = (int) y + (int) getRadius();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Gets the PhotoTagFace bounding box.
     * @return {@link RectF} rect
     */
    public RectF getRectF() {
        float left = x - getRadius();
        float top = y - getRadius();
        float right = x + getRadius();
        float bottom = y + getRadius();
        return new RectF(left, top, right, bottom);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        // Any radius below MIN_RADIUS, including negatives, is raised to it.
        this.radius = radius < MIN_RADIUS ? MIN_RADIUS : radius;
    }
}
