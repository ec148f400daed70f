package org.welraria.mobile.exception;

/**
 * Exception indicating bad data
 */
public class BadDataException extends Exception {
  /**
   * Checked exception, so callers must catch it or declare it.
   */
  public BadDataException(final String detailMessage) {
    super(detailMessage);
  }
}
