/*
 * Cacheable holder of photo memories, compared by base cache state and list contents and hashed by
 * the first photo's memory id.
 */
package org.welraria.mobile.domain;

import java.util.List;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

public class PhotoList extends ACacheItem {
    /**
     * Starts null because no constructor sets it, so size throws NullPointerException until
     * setPhotos supplies a list.
     */
    private List<PhotoInfo> photos;

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    public int size() {
        return photos.size();
    }

    @Override
    public boolean equals(Object inOtherObject) {
        if (this == inOtherObject) {
            return true;
        }
        if (!(inOtherObject instanceof PhotoList)) {
            return false;
        }
        PhotoList inOtherPhotos = (PhotoList) inOtherObject;
        if (abstractNotEquals(inOtherPhotos)) {
            return false;
        }
        return EqualityHelper.equivalent(new Object[]{photos}, new Object[]{inOtherPhotos.getPhotos()});
    }

    @Override
    public int hashCode() {
        // A null or empty list falls back to a fixed constant hash; otherwise only the first
        // photo's memory id counts, so list order matters.
        PhotoInfo firstPhoto = null;
        if (null != photos && photos.size() > 0) {
            firstPhoto = photos.get(0);
        }
        if (null == firstPhoto) {
            return HashCodeHelper.generate(new Object[]{3.14159});
        } else {
            return HashCodeHelper.generate(new Object[]{firstPhoto.getMemoryId()});
        }
    }
}
