package org.welraria.mobile.events;

/**
 *A person has had a photo added or removed. This is used to trigger an update of a photo list
 */
public class PhotoListChangedEvent {
}
