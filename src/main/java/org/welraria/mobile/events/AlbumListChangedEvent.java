package org.welraria.mobile.events;

/**
 * Event signalling that the album list has changed
 */
public class AlbumListChangedEvent {
}
