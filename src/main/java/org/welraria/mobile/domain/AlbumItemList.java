package org.welraria.mobile.domain;

import java.util.List;

import org.welraria.mobile.caching.ACacheItem;

/**
 * Object wrapper of /platform/memories/v3/albums/{id}/items
 */
public class AlbumItemList extends ACacheItem
{
	/** The album Id */
	public long albumId;
	
	/** The list of album items */
	public List<Memory> memoryList;
}
