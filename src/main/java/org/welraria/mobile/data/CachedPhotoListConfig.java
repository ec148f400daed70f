package org.welraria.mobile.data;

/**
 * Shared constants for the photo list cache; the timeout is 604800 seconds.
 */
public interface CachedPhotoListConfig {
	/**
	 * How long to consider things that we pull from here are considered relevant
	 */
	long DEFAULT_STALE_TIMEOUT_SECONDS = 1 * 7 * 24 * 60 * 60;  // 1 week

	/**
	 * The key for the caching item: "my photo uploads"
	 */
	String MY_PHOTO_UPLOADS_KEY = "MY_PHOTO_UPLOADS_KEY";

}
