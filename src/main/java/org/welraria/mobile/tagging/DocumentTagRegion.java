/*
 * A rectangular tag region anchored at its top-left corner (x, y) with a width and height. It is
 * identified by a hash of a random UUID, which equals compares, and auto-detected regions also get
 * a random local id.
 */
package org.welraria.mobile.tagging;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.UUID;

import org.welraria.mobile.domain.PhotoTag;

public class DocumentTagRegion extends TagRegion
{
	public DocumentTagRegion(float minRadius, boolean autoDetected, float x, float y, float width, float height)
	{
		this.photoTag = new PhotoTag();
		this.id = UUID.randomUUID().hashCode();

		this.autoDetected = autoDetected;
		this.x = x;
		this.y = y;

        // The minimum radius is set first because setWidth and setHeight raise any size below
        // twice the minimum radius to that value.
        this.setMinRadius(minRadius);
        this.setWidth(width);
        this.setHeight(height);

		this.photoTag.setEditableByCaller(true);
		this.photoTag.setDeletableByCaller(true);

		if (autoDetected) this.setLocalId(UUID.randomUUID().hashCode());
	}

	@Override
	public Rect getRect()
	{
		// Each edge is truncated on its own: x 10.7 and width 20 give left 10 and right 30.
		return new Rect((int)this.x,
				(int)this.y,
				(int)(this.x+this.getWidth()),
				(int)(this.y+this.getHeight()));
	}

	@Override
	public RectF getRectF()
	{
		return new RectF(this.x,
				this.y,
				this.x+this.getWidth(),
				this.y+this.getHeight());
	}

	@Override
	public boolean equals(Object another)
	{
		if(another instanceof DocumentTagRegion)
			return this.getId() == ((DocumentTagRegion) another).getId();
		else return false;
	}
}
