/*
 * Turns single-finger touches on an image into selecting, moving, resizing and creating circular
 * tag regions, and draws those regions over the image. Touch points come from mapEventTouchPoint
 * and are checked against the drawable's bounds, so region positions are in drawable coordinates.
 * Lengths in view pixels, such as touch slop, thumb size and minimum radius, are divided by the
 * scale cached from the image matrix. A down event picks the region under the finger or the
 * current selection's resize thumb, move events drag or resize that selection, and an up event
 * that stayed within the slop over empty image space creates a region.
 */
package org.welraria.mobile.tagging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.Iterator;

public class PortraitTagView extends TagView
{
	private static final String LOG_TAG = "FS Android - "+PortraitTagView.class.toString();

	public PortraitTagView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * The matrix values are cached so their scale entries can convert view-pixel lengths into
	 * drawable units. Any new matrix, such as after a zoom, also clears creating, so the touch in
	 * progress cannot add a region on up.
	 */
	@Override
	public void setImageMatrix(Matrix matrix)
	{
		creating = false; 
		
		matrix.getValues(matrixValues);
		super.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();

		float[] mapped = mapEventTouchPoint(event);

	    // Handle touch events here...
	    switch(action)
	    {
		    // Touch started:
		    case MotionEvent.ACTION_DOWN:
				mDownX = mapped[0];
				mDownY = mapped[1];
				
				// creating is set only when nothing was selected before the touch. A tap on empty
				// space while a region is selected therefore just clears the selection, and a
				// second tap is needed to create a region.
				if (tagRegionSelection == null)
				{
					creating = true;
				}

				Log.d(LOG_TAG, "action down: "+mDownX+", "+mDownY+" creating:"+creating);

		        // The down event is consumed only when a region is selected after the lookup.
		        return selectFaceTag(mapped);
		    
		    // Touch has left:
		    case MotionEvent.ACTION_UP:
				// A touch that stayed within the slop distance of the down point may create a new region;
				// anything further counts as a drag or resize.
				return handleActionUp(mapped);
		    
		    case MotionEvent.ACTION_MOVE:
				return moveFaceTag(event, mapped);
		    default:
				{
				    // Other actions, such as cancel, clear the touch flags and fall through to the
				    // default handling.
				    resetTouchStates();
			    }
	    }
	    
	    return super.onTouchEvent(event);
	}

	/**
	 * Creates a minimum-size region only for a tap that moved less than the slop on both axes,
	 * started with nothing selected and landed inside the drawable. It always clears the touch
	 * flags and returns false.
	 */
	private boolean handleActionUp(float [] mapped)
	{
		int minSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();

		if (Math.abs((int)(mapped[0]- mDownX)) < minSlop && Math.abs((int)(mapped[1]- mDownY)) < minSlop)
		{
			Log.d(LOG_TAG, "handleActionUp did not exceed slop movement (stayed in place.");
			if (tagRegionSelection == null && creating)
			{
				// The new radius is the minimum radius divided by the x scale, so a new region
				// appears the same size on screen at any zoom.
				if ((int)mapped[0] >= 0 && (int)mapped[0] <= this.getDrawable().getBounds().width()
				&& (int)mapped[1] >= 0 && (int)mapped[1] <= this.getDrawable().getBounds().height())
				{
					// Creating a new face
					float radius = this.tagRegionMinRadiusDp/matrixValues[Matrix.MSCALE_X];
					
					// Check that the point plus the radius is not outside the image.
					if ((int)mapped[0]-(int)radius < 0)
					{
						// The center is pushed inward so the whole circle fits. With a drawable
						// 400 wide and a radius of 20, a tap at x 395 moves to 380 and a tap at x
						// 8 moves to 20.
						mapped[0] = radius;
					} 
					else if ((int)mapped[0]+(int)radius > this.getDrawable().getBounds().width())
					{
						mapped[0] = this.getDrawable().getBounds().width() - radius;
					}
					
					if ((int)mapped[1]-(int)radius < 0)
					{
						mapped[1] = radius;
					} 
					else if ((int)mapped[1]+(int)radius > this.getDrawable().getBounds().height())
					{
						mapped[1] = this.getDrawable().getBounds().height() - radius;
					}
					
					this.setTagRegionSelection(createNewRegion(mapped, radius, radius)); // a circle for portrait tagging has equivalent x and y radii.
					invalidate();
				}
			}
		}
				
		resetTouchStates();
		return false;
	}
	
	@Override
	public TagRegion createNewTagRegion(float[] mapped, float radiusX, float radiusY)
	{
		// Only radiusX is used. The region is created as user-made, not auto-detected, with the
		// view's minimum radius as its floor.
		return new PortraitTagRegion(tagRegionMinRadiusDp, false, mapped[0], mapped[1], radiusX); // a circle has equivalent x and y radii.
	}
	
	private void resetTouchStates()
	{
		resizing = false;
		moving = false;
		creating = false;
		// A zero offset makes a later drag put the region's center right under the finger, until a
		// down event on a region stores a new offset.
		regionSelectionPointOffset = new PointF(0f,0f);
	}

	private boolean selectFaceTag(float[] mapped)
	{
		int x = (int) (mapped[0]);
		int y = (int) (mapped[1]);
		
		// The previous selection is kept so the method can later tell whether the selection
		// changed and remove an abandoned new region.
		TagRegion oldTagRegionSelection = this.tagRegionSelection;
		int oldTagRegionSelectionID = -1;
		if(this.tagRegionSelection != null)
		{
			oldTagRegionSelectionID = tagRegionSelection.getId();
		}
		
		this.setTagRegionSelection(null);
		
		Iterator<TagRegion> itor = tagRegions.descendingIterator();
		while (itor.hasNext())
		{
			// Start with the last added faces first because the last
			// faces added will show a few pixels on top of other faces.
			TagRegion region = itor.next();
			// Only the region that was selected before this touch offers a resize thumb, and only
			// if it is visible and editable.
			if (oldTagRegionSelectionID == region.getId()
			&&  !region.isIntersected()
			&&  !region.isDeleted()
			&&  region.getPhotoTag().isEditableByCaller())
			{
				// Drawing the resize button will be drawn at the 45 degrees point.
				Rect resizeRectangle = new Rect(
                (int) (region.getX()+(region.getRadius()*COS_45))
                        - (int) ((TAG_EXTRA_RESIZE_THUMB_PADDING_DP+thumbDrawable.getMinimumWidth())
						/matrixValues[Matrix.MSCALE_X])/2,
                (int) (region.getY()+(region.getRadius()*SIN_45))
                        - (int) ((TAG_EXTRA_RESIZE_THUMB_PADDING_DP+thumbDrawable.getMinimumHeight())
						/matrixValues[Matrix.MSCALE_Y])/2,
							(int) (region.getX()+(region.getRadius()*COS_45))
							+ (int) ((TAG_EXTRA_RESIZE_THUMB_PADDING_DP+thumbDrawable.getMinimumWidth())
						/matrixValues[Matrix.MSCALE_X])/2,
							(int) (region.getY()+(region.getRadius()*SIN_45))
							+ (int) ((TAG_EXTRA_RESIZE_THUMB_PADDING_DP+thumbDrawable.getMinimumHeight())
						/matrixValues[Matrix.MSCALE_Y])/2);
				// The hit box is a square around the 45-degree point of the circle, with a side
				// equal to the padded thumb size divided by the scale. A 40-pixel padded thumb at
				// scale 2 gives 10 units on each side of that point.
				if (resizeRectangle.contains(x, y))
				{
					this.resizing = true;
					setTagRegionSelection(region);
					// Skipping the body test keeps this region selected. Because the selection is
					// no longer null, the remaining regions are deselected.
					continue;
				}
				
			}
			// The first visible region whose bounding rectangle contains the point wins, checked
			// from the top-most down, and every other region is deselected.
			if (this.tagRegionSelection == null
					&&  !region.isIntersected()
				    &&  !region.isDeleted()
					&&  region.getRect().contains(x, y))
			{
				this.setTagRegionSelection(region);
				// This offset keeps the region's center at the same distance from the finger while
				// it is dragged.
				regionSelectionPointOffset = new PointF(region.getX() - mDownX, region.getY() - mDownY);
			} 
			else
			{
				region.setSelected(false);
			}
		}
		
		if (this.tagRegionSelection != null)
		{
			this.tagRegions.remove(this.tagRegionSelection); 
			this.tagRegions.add(this.tagRegionSelection); //bring to the front.

			// from here on the id is -1 when the selection did not change
			if (this.tagRegionSelection.getId() != oldTagRegionSelectionID)
			{
				//the Face selection changed.
				oldTagRegionSelectionID = this.tagRegionSelection.getId();
			}
			else
			{
				// After this block the id is the new selection's id if the selection changed, -1
				// if the same region was picked again, and the old id if nothing is selected now.
				oldTagRegionSelectionID = -1;
			}
		}
		
		if (oldTagRegionSelectionID != -1)
		{
			// A region that was just created and never edited is removed once the user picks
			// something else or taps away from it.
			if (oldTagRegionSelection != null && oldTagRegionSelection.isNewRegion() && !oldTagRegionSelection.isDirty())
			{
				tagRegions.remove(oldTagRegionSelection); 	// the previous selection was a new, unedited region
			}

			Log.d(LOG_TAG, "face selection changed - invalidate");
			invalidate();
		}

		return this.tagRegionSelection != null;
	}

	private boolean moveFaceTag(MotionEvent event, float[] mapped)
	{
		if (this.tagRegionSelection != null)
		{
			Log.d(LOG_TAG,"move on selectedFace id "+tagRegionSelection.getId());

			boolean changed = false;
			if (resizing)
			{
				Log.d(LOG_TAG,"resize selectedFace id "+ tagRegionSelection.getId());

				float originalRadius = this.tagRegionSelection.getRadius();
				// The new radius is the distance from the center to the finger: center (100, 100)
				// and finger (130, 140) give 50, and setRadius raises it to the minimum if it is
				// smaller.
				float hyp = (float) Math.hypot(this.tagRegionSelection.getX()
						- mapped[0], this.tagRegionSelection.getY()
						- mapped[1]);
				// shrinking is always allowed; growing only while the circle stays inside the image
				if (originalRadius > hyp
						|| (this.tagRegionSelection.getX() -(int) hyp >= 0
								&&  this.tagRegionSelection.getY() - (int) hyp >= 0
								&&  this.tagRegionSelection.getX() + (int) hyp <= this.getDrawable().getBounds().width()
								&&  this.tagRegionSelection.getY() + (int) hyp <= this.getDrawable().getBounds().height()))
				{
					this.tagRegionSelection.setRadius(hyp);
					// Only edits to existing user regions mark them dirty. New and auto-detected
					// regions stay clean.
					if (!this.tagRegionSelection.isAutoDetected() && !this.tagRegionSelection.isNewRegion())
					{
						this.tagRegionSelection.setDirty(true);
					}
					
					// Only growth can newly cover detected regions. Shrinking or keeping the same
					// size calls recalculateDetectedRegions instead.
					if (this.tagRegionSelection.getRadius() > originalRadius 
							&& !this.tagRegionSelection.isAutoDetected())
					{
						// hide detected regions that are now mostly covered by the enlarged region
						TagRegion.markDetectedRegionOnIntersection(tagRegions, this.tagRegionSelection.getRect());
					}
					else
					{
						recalculateDetectedRegions();
					}

					invalidate();
				}

			}
			else
			{
				if (event.getPointerCount() == 1 
						&& this.tagRegionSelection.getPhotoTag().isEditableByCaller()) // multi touch (e.g. a starting pinch) does not move the region.
				{
					// The slop is divided by the scale so the drag threshold is the same screen
					// distance at any zoom. Once moving is set, later events skip the threshold.
					float minSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop()/matrixValues[Matrix.MSCALE_X];
					if (moving || Math.abs((int)(mDownX- mapped[0])) >= minSlop || Math.abs((int)(mDownY- mapped[1])) >= minSlop)
					{
						moving = true;
						float x = mapped[0]+regionSelectionPointOffset.x;
						float y = mapped[1]+regionSelectionPointOffset.y;

						//Don't let the region be positioned outside the image
						if (x - (int) this.tagRegionSelection.getRadius() >= 0 && (int) this.tagRegionSelection.getRadius() + x <= this.getDrawable().getBounds().width())
						{
							// Each axis is checked on its own, so a region stopped at one edge can
							// still slide along the other axis.
							this.tagRegionSelection.setX(x);
							changed = true;
						}
						if (y - (int) this.tagRegionSelection.getRadius() >= 0 && (int) this.tagRegionSelection.getRadius() + y <= this.getDrawable().getBounds().height())
						{
							this.tagRegionSelection.setY(y);
							changed = true;
						}
						if (changed)
						{
							if (!this.tagRegionSelection.isAutoDetected() && !this.tagRegionSelection.isNewRegion())
							{
								tagRegionSelection.setDirty(true);
							}
							
							recalculateDetectedRegions();
							
							invalidate();
						}
					}
				}
				else
				{
					Log.d(LOG_TAG, "was multitouch or no historical event: "+event.getPointerCount());
					return false;
				}
			}
			// The event is consumed whenever a region is selected, even if nothing moved. The
			// method returns false when nothing is selected or when several pointers are down.
			return true;
		}
		return false;
	}

	@Override
	protected void drawTagRegions(Canvas canvas, float scale, float leftPos, float topPos)
	{
		// Regions are drawn from first to last, so later ones are painted over earlier ones,
		// matching the reverse order used for hit testing.
		for (TagRegion tagRegion : tagRegions)
		{
			if (tagRegion.isIntersected() || tagRegion.isDeleted())
			{
				continue;
			}

			// Drawable coordinates become canvas coordinates by scaling and adding the image
			// offset: x 100 at scale 2 with a left offset of 10 is drawn at 210.
			float faceCenterX = tagRegion.getX()*scale + leftPos;
			float faceCenterY = tagRegion.getY()*scale + topPos;
			float radiusX     = tagRegion.getRadius()*scale;

			setSelectionDimmedPaintAlphas(tagRegion);

			// Auto-detected regions that are neither selected nor edited get only the detected
			// paint. All others get the two-paint outline, plus the thumb when selected.
			if (!tagRegion.isAutoDetected() || tagRegion.isSelected() || tagRegion.isDirty())
			{
				canvas.drawCircle(faceCenterX, faceCenterY, radiusX, blackRegionPaint);
				canvas.drawCircle(faceCenterX, faceCenterY, radiusX, whiteRegionPaint);

				if (tagRegion.isSelected())
				{
					this.drawSelection(tagRegion, canvas, faceCenterX, faceCenterY, radiusX);
				}
			} 
			else
			{
				canvas.drawCircle(faceCenterX, faceCenterY, radiusX, detectedRegionPaint);
			}

			this.resetPaintAlphas();
		}
	}

	private void drawSelection(TagRegion face, Canvas canvas, float fcx, float fcy, float faceWidth)
	{
		if (face.getPhotoTag().isEditableByCaller())
		{
			// The thumb is centered on the 45-degree point of the circle in canvas pixels, the
			// same point selectFaceTag tests in drawable units.
			int actualResX = (int) (fcx+(faceWidth*COS_45)) - thumbDrawable.getMinimumWidth()/2;
			int actualResY = (int) (fcy+(faceWidth*SIN_45)) - thumbDrawable.getMinimumHeight()/2;
			drawDrawable(thumbDrawable, canvas, actualResX, actualResY);
		}
	}
}
