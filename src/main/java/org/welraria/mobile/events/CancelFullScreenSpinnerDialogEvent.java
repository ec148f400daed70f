/*
 * Empty marker event whose class alone carries the signal.
 */
package org.welraria.mobile.events;

public class CancelFullScreenSpinnerDialogEvent {
  public CancelFullScreenSpinnerDialogEvent() {

  }
}
