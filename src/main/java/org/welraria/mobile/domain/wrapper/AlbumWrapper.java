/*
 * Copies an Album's display fields into a flat holder, turning the artifact count into text;
 * equality and hashing depend on albumId alone.
 */
package org.welraria.mobile.domain.wrapper;

import org.welraria.mobile.domain.Album;

public class AlbumWrapper {

  public long albumId;
  public String name;
  public String thumbUrl;
  public String thumbSquareUrl;
  public String artifactCount;

  public static AlbumWrapper from(Album album) {
    AlbumWrapper albumWrapper = new AlbumWrapper();
    albumWrapper.albumId = album.albumId;
    albumWrapper.name = album.name;
    albumWrapper.thumbUrl = album.thumbUrl;
    albumWrapper.thumbSquareUrl = album.thumbSquareUrl;
    // String.valueOf turns a count of 12 into "12".
    albumWrapper.artifactCount = String.valueOf(album.artifactCount);
    return albumWrapper;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    AlbumWrapper that = (AlbumWrapper) obj;

    // Wrappers with the same id but different names or thumbnails count as equal.
    return albumId == that.albumId;

  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into an int; id 2^32+1 gives (2^32+1) ^ 1 = 2^32, which casts to 0.
    return (int) (albumId ^ (albumId >>> 32));
  }
}
