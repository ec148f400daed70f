/*
 * Serializable event describing an automatic logout: a network-security flag plus gpsType, meant
 * for one of the two Play Services codes; the no-arg constructor leaves false and 0.
 */
package org.welraria.mobile.events;

import java.io.Serializable;

public class AutoLogoutEvent implements Serializable {
  public static final int GOOGLE_PLAY_SERVICES_NOT_AVAILABLE = 1;
  public static final int GOOGLE_PLAY_SERVICES_NEEDS_UPDATING = 2;
  public boolean isBecauseNetworkSecurityProblem;
  public int gpsType;

  public AutoLogoutEvent() {
  }

  public AutoLogoutEvent(boolean isBecauseNetworkSecurityProblem, int type) {
    this.isBecauseNetworkSecurityProblem = isBecauseNetworkSecurityProblem;
    this.gpsType = type;
  }
}
