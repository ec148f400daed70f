/*
 * Holds a mutable url that senders set after the no-arg constructor.
 */
package org.welraria.mobile.events;

public class ShowSourceEvent {
  public String url;

  public ShowSourceEvent() {
  }
}
