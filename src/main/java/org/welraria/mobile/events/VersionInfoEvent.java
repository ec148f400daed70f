package org.welraria.mobile.events;

/**
 * Signals version information events.
 */
@SuppressWarnings("EmptyClass")
public class VersionInfoEvent {
}
