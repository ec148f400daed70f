package org.welraria.mobile.utility;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.data.PortraitCache;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.manager.PhotosManager;

public class AsyncPortraitRetriever {

	private static final String LOG_TAG = "FS Android - " + AsyncPortraitRetriever.class.toString();

	public static void loadBitmap(String data, ImageView holderImageView, Bitmap holderBitmap, boolean loadFromNetwork) {
		loadBitmap(data, holderImageView, holderBitmap, loadFromNetwork, PortraitCache.getInstance().getExecutorService());
	}

	private static void loadBitmap(String pid, ImageView holderImageView, Bitmap holderBitmap, boolean loadFromNetwork, ExecutorService threadPool) {

		if (StringUtils.isBlank(pid)) {
			holderImageView.setImageBitmap(holderBitmap);
		} else {
			// Returns false when this view is already loading the same pid, so no duplicate task
			// starts.
			if (cancelPotentialWork(pid, holderImageView)) {
				// portrait is not already being loaded
				// check to see if the image is in the PortraitCache
				Bitmap bitmap = PortraitCache.getInstance().getPortraitCache().get(pid);
				if (bitmap != null) {
					holderImageView.setImageBitmap(bitmap);
				} else {
					PortraitWorkerTask task = new PortraitWorkerTask(holderImageView, loadFromNetwork);
					// The placeholder is shown while loading and carries the task, so a later call
					// for this view can find and cancel it.
					holderImageView.setImageDrawable(new AsyncDrawable(holderImageView.getResources(), holderBitmap, task));							
					
					// execute AsyncTask
					task.executeOnExecutor(threadPool == null ? AsyncTask.THREAD_POOL_EXECUTOR : threadPool, pid);
				}
			}
		}		
	}

	private static boolean cancelPotentialWork(String pid, ImageView holderImageView) {
		boolean ret = true;

		@SuppressWarnings("rawtypes")
		BitmapWorkerTask bitmapWorkerTask = BitmapWorkerTask.getBitmapWorkerTask(holderImageView);

		// Only a PortraitWorkerTask is compared and cancelled; any other task type on the view is
		// left running.
		if (bitmapWorkerTask != null && bitmapWorkerTask instanceof PortraitWorkerTask) {
			@SuppressWarnings("unchecked")
			String bitmapData = ((PortraitWorkerTask) bitmapWorkerTask).getData();
			// If bitmapData is not yet set or it differs from the new data
			if (pid == null || !pid.equals(bitmapData)) {
				// Cancel previous task
				bitmapWorkerTask.cancel(true);
			} else {
				// The same work is already in progress
				ret = false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled
		return ret;
	}
	
	/**
	 * AsyncTask which loads the portrait and saves it in the portrait cache
	 */
	private static class PortraitWorkerTask extends BitmapWorkerTask<String> {
		
		final PhotosManager photosManager = PhotosManager.getInstance();
		
		PortraitWorkerTask(ImageView holderImageView, boolean loadFromNetwork) {
			super(holderImageView, loadFromNetwork);
		}
		
		@Override
		public String getData() {
			return data;
		}

		@Override
		protected Bitmap doInBackground(String... datum) {
			// data is set only once the task runs, so before that getData() cannot match a new
			// pid.
			this.data = datum[0];
			PhotoItem userPortrait = null;
			userPortrait = photosManager.getPersonPortraitForPid(this.data);
			Log.d(LOG_TAG, "PhotoItem is " + userPortrait);
			
			Bitmap bitmap = null;
			
			if (userPortrait != null && userPortrait.getPhoto() != null) {
				// cache the retrieved photo
				bitmap = GraphicsUtil.getCircleCroppedBitmap(userPortrait.getPhoto());
				PortraitCache.getInstance().getPortraitCache().put(this.data, bitmap);
			}
			return bitmap;
		}

	}



}
