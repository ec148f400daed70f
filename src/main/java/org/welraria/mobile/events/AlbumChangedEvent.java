/*
 * Carries an album and one of three change codes 0 to 2. The id-only constructor builds a bare
 * Album in which this class sets only albumId.
 */
package org.welraria.mobile.events;

import org.welraria.mobile.domain.Album;

public class AlbumChangedEvent {
  public static final int ALBUM_CHANGED_TITLE_UPDATED = 0;
  public static final int ALBUM_CHANGED_DELETED = 1;
  public static final int ALBUM_CHANGED_ITEM_ADDED = 2;

  public int changeType;
  public final Album album;

  public AlbumChangedEvent(Album album, int changeType) {
    this.album = album;
    this.changeType = changeType;
  }

  public AlbumChangedEvent(long albumId, int changeType) {
    album = new Album();
    album.albumId = albumId;
    this.changeType = changeType;
  }
}
