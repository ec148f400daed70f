package org.welraria.mobile.tagging;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.concurrent.LinkedBlockingDeque;

import org.welraria.mobile.domain.PhotoTag;

/**
 * Base for tag regions. x and y are the centre for portraits and the top-left corner for
 * documents.
 */
public abstract class TagRegion
{
	/**
	 * A detected region is hidden once at least this percentage of its bounding box is covered.
	 */
	private static final int REPLACE_DETECTED_REGION_INTERSECTION_PERCENT = 70;
	private static final int BASE_RADIUS_SIZE = 5;

	int  id;
	int  localId;					// client-side id, assigned to auto-detected document regions.
	private boolean newRegion;		// applies to user created regions.
	boolean autoDetected;			// indicates that the region was detected by an algorithm.
	private boolean deleted;		// indicates that the region has been requested for deletion.
	private boolean intersected;	// indicates that the region is mostly covered by another region and is hidden.
	private boolean selected;
	private boolean dirty;     	// indicates that even though this is not a new region, it was edited.
	private int personLocalId;
	float x;
	float y;
	private float minRadius;
	private float radius;
	private float width;
	private float height;

	PhotoTag photoTag;

	public TagRegion()
	{
		this.personLocalId = 0;
        // The minimum radius is 5 until a subclass sets its own, before sizing the region.
        this.minRadius = BASE_RADIUS_SIZE;
	}

	public abstract Rect getRect();

	/*
	 * Bounds of the region with float precision.
	 */
	public abstract RectF getRectF();

	public int getId()						{ return this.id;       }
	public int getLocalId()					{ return this.localId;  }
	public void setLocalId(int localId)		{ this.localId = localId;  }

	public boolean isNewRegion()			{ return this.newRegion; }
	void setNewRegion()						{ this.newRegion = true; }

	public boolean isAutoDetected()			{ return this.autoDetected; }

	public boolean isDeleted()				{ return this.deleted;  }
	public void setDeleted(boolean deleted)	{ this.deleted = deleted; }

	public float getX()						{ return this.x;        }
	public void setX(float x)				{ this.x = x;           }

	public float getY()						{ return this.y;        }
	public void setY(float y)				{ this.y = y;           }

	public String getTitle()				{ return this.photoTag.getTitle(); }
	public void setTitle(String title)		{ this.photoTag.setTitle(title);   }

	public PhotoTag getPhotoTag() { return this.photoTag; }
	public void setPhotoTag(PhotoTag photoTag) { this.photoTag = photoTag; }

	boolean isIntersected()						{ return this.intersected;       }
	void setIntersected(boolean intersected)	{ this.intersected = intersected;  }

	public boolean isSelected()					{ return this.selected;         }
	public void setSelected(boolean selected)	{ this.selected = selected;     }

	public boolean isDirty()					{ return this.dirty;            }
	public void setDirty(boolean dirty)		    { this.dirty = dirty;           }

	public int getPersonLocalId()			 { return this.personLocalId;  }
	void setPersonLocalId(int personLocalId) { this.personLocalId = personLocalId;}

	public float getWidth()				{ return this.width;  }

	public void setWidth(float width)
    {
        // Width is at least one minimum diameter, so setMinRadius must be called first. With
        // minimum 5, a width of 4 becomes 10.
        this.width = width < 2 * this.getMinRadius() ? 2 * this.getMinRadius() : width;
    }

    public float getHeight()			 { return this.height; }

    public void setHeight(float height)
    {
        this.height = height < 2 * this.getMinRadius() ? 2 * this.getMinRadius() : height;
    }

    public float getRadius()
	{
		return this.radius;
	}

	void setRadius(float radius)
    {
        // Smaller radii are raised to the minimum.
        this.radius = radius < this.getMinRadius() ? this.getMinRadius() : radius;
    }

    float getMinRadius()					{ return this.minRadius; }
    void setMinRadius(float minRadius)		{ this.minRadius = minRadius; }

	/*Marks every unselected auto detected region that is covered by the given rectangle for at least
	 * REPLACE_DETECTED_REGION_INTERSECTION_PERCENT percent of its area as intersected.
	 */
	public static void markDetectedRegionOnIntersection(
			LinkedBlockingDeque<TagRegion> photoTagRegionLinkedList,
			Rect taggedRegionRect) {
		for (TagRegion detectedTagRegion : photoTagRegionLinkedList) {
			// User-made and selected regions are never hidden.
			if (!detectedTagRegion.isAutoDetected() || detectedTagRegion.isSelected()) 
				continue;
			
			Rect detectedFaceRect = detectedTagRegion.getRect();
			
			Rect intersection  = new Rect();
			
			// With no overlap, setIntersect returns false and the region is left unchanged. The
			// intersected flag is only ever set to true here, never cleared.
			if (intersection.setIntersect(taggedRegionRect, detectedFaceRect))
			{
				// Overlap area over the detected area, as a percentage. A 10 by 10 detected box
				// overlapped by 8 by 9 gives 72, which is at least 70, so it is hidden.
				float intersectionPercentage = (float)
				(Math.abs(intersection.bottom- intersection.top) * Math.abs(intersection.right- intersection.left))/
				(Math.abs(detectedFaceRect.bottom- detectedFaceRect.top) * Math.abs(detectedFaceRect.right- detectedFaceRect.left)) * 100;
				
				if (intersectionPercentage >= REPLACE_DETECTED_REGION_INTERSECTION_PERCENT)
				{
					detectedTagRegion.setIntersected(true); 		// the intersected bit hides a detected region.
				}
			}
		}
	}

	/**
	 * Each subclass defines equality.
	 */
	public abstract boolean equals(Object another);

	public String toString(){
		return "id="+id+", localId="+localId+", newRegion="+newRegion+", autoDetected="+autoDetected+", deleted="+deleted+", intersected="+intersected+", selected="+selected+", photoTag="+photoTag;
	}
}
