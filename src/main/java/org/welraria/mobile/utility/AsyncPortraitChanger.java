package org.welraria.mobile.utility;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.CachedThumbnailPhotosClient;
import org.welraria.mobile.data.FSPhotosClient;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.events.UpdatePortraitEvent;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.shared.R;
import org.greenrobot.eventbus.EventBus;

/**
 * Change a person's portrait in the background, giving the user feedback by toast as necessary.
 * 
 * Takes a pid and a loaded PhotoInfo.  If the PhotoInfo has an apid and a memory id,
 * the portrait is set; otherwise nothing is changed.
 */
public class AsyncPortraitChanger {
	
	/**
	 * Log tag built from the class's toString(), so it includes the "class " prefix.
	 */
	private static final String LOG_TAG = "FS Android - " + AsyncPortraitChanger.class.toString();

	
	private final String pid;
	
	private final PhotoInfo photoInfo;

	private PhotoItem returnedItem;
	
	public AsyncPortraitChanger(String pid, PhotoInfo photoInfo) {
		
		this.pid = pid;
		this.photoInfo = photoInfo;
		// Construction alone starts the background work; there is no separate start call.
		executeAsyncPortraitTask();
	}

	/**
	 * execute AsyncTask which will change the portrait
	 */
	private void executeAsyncPortraitTask() {

		PortraitTask portraitTask = new PortraitTask();
		portraitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	
	/**
	 * AsyncTask which sets the portrait and saves it in the photo cache
	 */
	private class PortraitTask extends AsyncTask<Void, Void, Integer> {
		
		@Override
		protected Integer doInBackground(Void... voids) {
			Integer messageId = null;
			try {
				FSPhotosClient photosClient = FSPhotosClient.getInstance();
				// If the apid is blank or the memory id is not positive, nothing is sent and no
				// toast or event follows.
				if (photoInfo != null && StringUtils.isNotBlank(photoInfo.getApid()) && photoInfo.getMemoryId() > 0) {
					// set the portrait on the server
					if (!photosClient.setDefaultPortraitByPid(photoInfo.getApid(), photoInfo.getMemoryId(), pid)) {
						// A false reply from the server is treated like a failure and shown as an
						// error toast.
						messageId = R.string.error_setting_portrait; // we should receive a true back
					} else {
						CachedThumbnailPhotosClient cachedThumbnailPhotosClient = CachedThumbnailPhotosClient.getInstance();
						
						String queuedImageUrl = photoInfo.getThumbSquareUrl();
						// The square thumbnail already fetched for this photo is reused as the
						// person's portrait.
						returnedItem = cachedThumbnailPhotosClient.getItem(queuedImageUrl);
						if (returnedItem == null) {
							messageId = R.string.error_setting_portrait;
						} else {
							// The item is re-keyed to the pid so later portrait lookups by pid
							// find it.
							returnedItem.setImageId(pid);
							
							// cache the reloaded image under the pid
							PhotoItem photoItem = cachedThumbnailPhotosClient.addItem(pid, returnedItem);
							Log.d(LOG_TAG, "photoItem added: " + photoItem.getId() + " for imageId (pid): " + returnedItem.getImageId() );
						}
					}
				} 
			} catch (NoNetworkException e) {
				Log.e(LOG_TAG, "Error accessing portrait endpoint", e);
				messageId = R.string.connection_failed;
			} catch (LoginFailureException e) {
				Log.e(LOG_TAG, e.getMessage(), e);
				messageId = R.string.connection_failed;
			} catch (MalformedURLException e) {
				Log.e(LOG_TAG, "Error accessing portrait endpoint", e);
				messageId = R.string.connection_failed;
			} catch (IOException e) {
				Log.e(LOG_TAG, "Error accessing portrait endpoint", e);
				messageId = R.string.connection_failed;
			} catch (SessionExpiredException e) {
				Log.e(LOG_TAG, "Error accessing portrait endpoint", e);
				messageId = R.string.connection_failed;
			} catch (Exception e) {
				Log.e(LOG_TAG, "Error accessing portrait endpoint", e);
				messageId = R.string.connection_failed;
			}
			// Null means either success or that the preconditions skipped the change.
			return messageId;
		}

		@Override
		protected void onPostExecute(Integer messageId) {
			super.onPostExecute(messageId);			
			if (messageId != null) {
				Toast.makeText(AppConfig.getContext(), messageId, Toast.LENGTH_LONG).show();
			} else {
				// returnedItem is null here only when the change was skipped, so no event is
				// posted then.
				if (returnedItem != null) {
					EventBus.getDefault().post(new UpdatePortraitEvent(pid, returnedItem.getPhoto()));
				}
			}
		}
	}
	


	
}
