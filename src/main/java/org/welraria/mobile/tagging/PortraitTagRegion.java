/*
 * A circular tag region centered on (x, y), whose bounds are the square around the circle. Its id
 * is a hash of a random UUID, which equals compares, and new instances are editable and deletable
 * by the caller.
 */
package org.welraria.mobile.tagging;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.UUID;

import org.welraria.mobile.domain.PhotoTag;

public class PortraitTagRegion extends TagRegion
{
	public PortraitTagRegion(float minRadius, boolean autoDetected, float x, float y, float radius)
	{
		this.photoTag = new PhotoTag();
		this.id = UUID.randomUUID().hashCode();

		this.autoDetected = autoDetected;
		this.x = x;
		this.y = y;

        // This must come before setRadius, which raises a radius below the minimum to the minimum.
        this.setMinRadius(minRadius);
        this.setRadius(radius);

		this.photoTag.setEditableByCaller(true);
		this.photoTag.setDeletableByCaller(true);
	}

	@Override
	public Rect getRect()
	{
		// Center and radius are truncated separately before they are combined: x 10.6 and radius
		// 5.7 give left 5 and right 15, while getRectF gives 4.9 and 16.3.
		int left = (int)this.x-(int)this.getRadius();
		int top  = (int)this.y-(int)this.getRadius();
		int right = (int)this.x+(int)this.getRadius();
		int bottom = (int)this.y+(int)this.getRadius();
		
		return new Rect(left, top, right, bottom);
	}

	@Override
	public RectF getRectF()
	{
		float left = this.x-this.getRadius();
		float top  = this.y-this.getRadius();
		float right = this.x+this.getRadius();
		float bottom = this.y+this.getRadius();
		
		return new RectF(left, top, right, bottom);
	}

	@Override
	public boolean equals(Object another)
	{
		if(another instanceof PortraitTagRegion)
			return this.getId() == ((PortraitTagRegion) another).getId();
		else return false;
	}
}
