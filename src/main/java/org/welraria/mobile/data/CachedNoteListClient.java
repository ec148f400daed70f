/*
 * Provides one shared ACacheClient for NoteList, with NoteListDiskCache and NoteListCloudStore
 * passed in that order as its caching tiers; getInstance holds it weakly and rebuilds it after
 * collection.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.NoteList;

public class CachedNoteListClient extends ACacheClient<NoteList> {

	private static WeakReference<CachedNoteListClient> singleton = new WeakReference<>(null);

	/**
	 * 604800 seconds, one week.
	 */
	public static final long STALE_TIMEOUT_SECONDS = 1 * 7 * 24 * 60 * 60;  // 1 week

	public static synchronized CachedNoteListClient getInstance(Context c)
	{
		CachedNoteListClient instance = singleton.get();
		if (instance == null) {
			instance = new CachedNoteListClient(c);
			singleton = new WeakReference<>(instance);
		}
		return instance;
	}

	private CachedNoteListClient(Context c) {
		super(c);
		setCachingTiers(NoteListDiskCache.getInstance(c),
				NoteListCloudStore.getInstance(c));
	}
}
