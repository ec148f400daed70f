package org.welraria.mobile.events;

/**
 * Event signalling that the audio file list has changed
 */
public class AudioListChangedEvent {
}
