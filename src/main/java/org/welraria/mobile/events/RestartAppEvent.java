package org.welraria.mobile.events;

import android.content.Intent;

/**
 * fired when we want to restart the app
 */
public class RestartAppEvent {
  public final Intent intent;

  /**
   * The intent is held unchanged; a null intent is not rejected.
   */
  public RestartAppEvent(final Intent intent) {
    this.intent = intent;
  }
}
