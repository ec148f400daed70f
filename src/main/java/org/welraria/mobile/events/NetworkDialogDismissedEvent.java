package org.welraria.mobile.events;

public class NetworkDialogDismissedEvent {
	/*
	 * Event sent when an alert dialog listening for network info is dismissed
	 * Used for dismissing progress dialogs as well.
	 * Tag identifies what is sending the message
	 */
	
  public final String tag;

  /**
   * The tag is stored as given; a null tag is not rejected.
   */
  public NetworkDialogDismissedEvent(final String tag) {
    this.tag = tag;
  }
}
