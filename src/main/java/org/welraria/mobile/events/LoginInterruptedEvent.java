package org.welraria.mobile.events;

/**
 * The login was interrupted.
 */
public class LoginInterruptedEvent {

}
