/*
 * Pairs a pid with a Bitmap photo, both fixed at construction.
 */
package org.welraria.mobile.events;

import android.graphics.Bitmap;

public class UpdatePortraitEvent {

	public final String pid;
	public final Bitmap photo;

	public UpdatePortraitEvent(String pid, Bitmap bmp) {
		this.pid = pid;
		this.photo = bmp;
	}
}
