package org.welraria.mobile.exception;

/**
 * Thrown when there's an error in the math
 */
public class FSMobileMathException extends Exception {
  /**
   * Constructs a new {@code FSMobileMathException} with the specified detail message.
   *
   * @param message the detail message for this exception.
   */
  public FSMobileMathException(String message) {
    // Checked exception, so each math call site must catch or declare it.
    super(message);
  }
}
