/*
 * Cacheable wrapper holding a list of albums, extending ACacheItem.
 */
package org.welraria.mobile.domain;

import java.util.List;

import org.welraria.mobile.caching.ACacheItem;

/**
 * Object wrapper of /platform/memories/v3/albums
 */
public class AlbumList extends ACacheItem
{
	public List<Album> albumList;
}
