/*
 * Empty marker event; its class is the whole message.
 */
package org.welraria.mobile.events;

public class LogoutEvent {
  public LogoutEvent() {

  }
}
