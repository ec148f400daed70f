package org.welraria.mobile.data;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.PdfContent;

/**
 * Read-only cloud tier for PDF content; builds a PdfContent pointing at the requested URL.
 *
 */
public class PdfContentCloudStore implements ICachingTier<PdfContent> {
	private static WeakReference<PdfContentCloudStore> singleton = new WeakReference<PdfContentCloudStore>(null);

	/**
	 * Returns the shared instance of this class.
	 */
	public static synchronized PdfContentCloudStore getInstance() {
		PdfContentCloudStore obj = singleton.get();
		if (obj != null) {
			return obj;
		}

		// No instance was found in the cache, so create it.
		obj = new PdfContentCloudStore();
		singleton = new WeakReference<PdfContentCloudStore>(obj);

		return obj;
	}//end getInstance()

	@Override
	public PdfContent get(String inKey) {
		// No network access happens here. The key is taken as the URL, and a new object is always
		// returned.
		PdfContent returned = new PdfContent();
		returned.setUrl(inKey);
		return returned;
	}//end get()

	@Override
	public PdfContent put(String inKey, PdfContent inValue) {
		// This tier only answers reads. put, remove and clear all throw, so callers must not write
		// through it.
		throw new UnsupportedOperationException("This is a read-only cache");
	}//end put()

	@Override
	public void remove(String inKey) {
		throw new UnsupportedOperationException("This is a read-only cache");
	}//end remove()

	@Override
	public void clear() {
		throw new UnsupportedOperationException("This is a read-only cache");
	}//end clear()

}//end class
