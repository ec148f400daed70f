/*
 * Event payload wrapping a list of PhotoInfo; the constructor stores the given list reference as
 * is.
 */
package org.welraria.mobile.events;

import java.util.List;

import org.welraria.mobile.domain.PhotoInfo;

public class PhotoListLoadedEvent {
    public List<PhotoInfo> photoList;

    public PhotoListLoadedEvent(List<PhotoInfo> photos) {
        photoList = photos;
    }
}
