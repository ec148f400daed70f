package org.welraria.mobile.exception;

/**
 * Exception indicating lack of connection
 */
public class NoNetworkException extends Exception {
  public NoNetworkException(String inMessage) {
    super(inMessage);
  }

  /**
   * This form leaves getMessage() returning null; callers must allow for that.
   */
  public NoNetworkException() {
    super();
  }
}
