/*
 * Loads a story's picture on a background thread and shows it in an ImageView. doInBackground
 * picks one source: the story's large thumbnail when it has a thumb URL, otherwise, for a queued
 * story, its first associated artifact, read through the thumbnail cache or from local disk. The
 * bitmap is scaled to the size stored on the StoryInfo when that is known. onPostExecute shows the
 * result and may record the view's measured size back onto the StoryInfo for later scaling.
 */
package org.welraria.mobile.utility;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import org.welraria.mobile.data.CachedThumbnailPhotosClient;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.manager.MemoriesManager;
import org.welraria.mobile.manager.StoriesManager;

public class StoryInfoPhotoRetrieverAsyncTask extends AsyncTask<Void,Integer,Bitmap> {
	/**
	 * Weak so that a pending task does not keep a discarded view alive; get() may then return
	 * null.
	 */
	private final WeakReference<ImageView> imageViewReference;
	private final StoryInfo si;

	private final CachedThumbnailPhotosClient cachedThumbnailPhotosClient = CachedThumbnailPhotosClient.getInstance();

	public StoryInfoPhotoRetrieverAsyncTask(ImageView holderImageView, StoryInfo si) {
		// Use a WeakReference to ensure the ImageView can be garbage collected
		this.imageViewReference = new WeakReference<ImageView>(holderImageView);
		this.si = si;
	}

	// Load the story image in background.
	@Override
	protected Bitmap doInBackground(Void... params) {
		PhotoItem photoItem = null;
		
		if (si.getThumbUrl() != null) {
			photoItem = StoriesManager.getInstance().getStoryImageLargeThumbnail(si, true);
		} else if (si.isQueued() && si.getAssociatedArtifacts() != null
				&& si.getAssociatedArtifacts().size() > 0) {
			PhotoInfo photoFromStory = (PhotoInfo) si.getAssociatedArtifacts().get(0);
			if (photoFromStory.getMemoryId() > 0 && photoFromStory.getThumbMobileUrl() != null) {
				PhotoInfo photo = MemoriesManager.getInstance().getMemoryById(PhotoInfo.class, ((Memory) si.getAssociatedArtifacts().get(0))
						.getMemoryId());
				// The mobile-size thumbnail is tried first, and the plain thumb URL is used only
				// on a cache miss.
				photoItem = cachedThumbnailPhotosClient.getItem(photo.getThumbMobileUrl());
				if (photoItem == null) {
					photoItem = cachedThumbnailPhotosClient.getItem(photo.getThumbUrl());
				}
			} else if (photoFromStory.isQueued()) {
				// image may still be uploading, pull it from disk
				Bitmap photo = StoriesManager.getLocalPhoto(photoFromStory);
				// wrap in a PhotoItem
				photoItem = new PhotoItem();
				// The photo has no server URL yet, so its file path serves as the image id.
				photoItem.setImageId(photoFromStory.getFilePath());
				photoItem.setPhoto(photo);
			}
		}
		
		if (photoItem != null && photoItem.getPhoto() != null) {
			// scale to the known view size, if there is one
			if (si.getWidth() > 0 && si.getHeight() > 0) {
				return GraphicsUtil.scaleToFit(photoItem.getPhoto(), si.getWidth(), si.getHeight());
			} else {
				return photoItem.getPhoto();
			}
		} else {
			return null;
		}
	}

	// Once complete, see if ImageView is still around and set bitmap.
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (isCancelled()) {
			return;
		}

		final ImageView imageView = imageViewReference.get();
		if (imageView != null) {
			// A null result is set as well, which clears any earlier image.
			imageView.setImageBitmap(bitmap);
			if (bitmap != null) {
			    // The size is recorded when the view is unmeasured or when both dimensions differ;
			    // if only one differs, nothing is recorded.
			    if (imageView.getWidth() == 0 || imageView.getHeight() == 0 ||
					(imageView.getWidth() != si.getWidth() && imageView.getHeight() != si.getHeight())) {
			    	ViewTreeObserver vto = imageView.getViewTreeObserver(); 
			    	vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			    	    @Override 
			    	    public void onGlobalLayout() { 
			    	        // Removed first so the listener runs for a single layout pass.
			    	        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this); 
			    	        if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
			    	        	si.setWidth(imageView.getWidth());
			    	        	si.setHeight(imageView.getHeight());
			    	        } 
			    	    } 
			    	}); 
			    } 
			}
		}
	}
}
