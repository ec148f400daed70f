/*
 * Checked exception for an expired session, built with a message, a message and cause, or neither.
 */
package org.welraria.mobile.exception;

/**
 * Exception indicating session has expired
 */
public class SessionExpiredException extends Exception {

  public SessionExpiredException(String inMessage) {
    super(inMessage);
  }

  public SessionExpiredException(String inMessage, Throwable inCause){
    super(inMessage, inCause);
  }

  public SessionExpiredException() {
    super();
  }
}
