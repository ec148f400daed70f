/*
 * Carries one final flag telling receivers whether selection mode is on.
 */
package org.welraria.mobile.events;

public class MultiSelectActionModeEvent {
  public final boolean selectionMode;

  public MultiSelectActionModeEvent(final boolean selectionMode) {
    this.selectionMode = selectionMode;
  }
}
