package org.welraria.mobile.events;

/**
 * Event telling the toolbar to refresh
 */
public class ToolbarUpdateEvent {

  /**
   * No fields; posting an instance is the whole message.
   */
  public ToolbarUpdateEvent(){
  }
}
