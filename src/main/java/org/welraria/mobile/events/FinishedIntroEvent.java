package org.welraria.mobile.events;

/**
 * Signals that the intro activity is being finished.
 */
@SuppressWarnings("EmptyClass")
public class FinishedIntroEvent {
}
