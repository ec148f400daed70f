/*
 * Checked exception for failed logins, carrying a final int status plus optional error and
 * sub-error code strings. The constants name top-level error codes and three groups of sub-error
 * codes. Which fields are filled depends on the constructor used, so handlers must allow
 * errorMessage, errorSubMessage and the Throwable message to be null.
 */
package org.welraria.mobile.exception;

public class LoginFailureException extends Exception {

  public static final String UNACTIVATED_ACCOUNT_ERROR = "account_not_activated";
  public static final String ACCOUNT_LOCKED_ERROR = "account_disabled_by_lockout";
  public static final String ACCOUNT_DISABLED_BY_ADMIN = "account_disabled_by_admin";
  public static final String ACCOUNT_NOT_AUTHORIZED_ERROR = "account_not_authorized";
  public static final String BAD_CREDENTIALS_ERROR = "invalid_grant";
  public static final String BAD_PROFILE_ERROR = "bad_profile";
  public static final String UNKNOWN_ERROR = "unknown_error";

  /**
   * Sub-error codes about a missing contact name or gender.
   */
  public static final String MISSING_CONTACT_NAME_SUBERROR = "missing_contact_name";
  public static final String MISSING_CONTACT_NAME_GENDER_SUBERROR = "missing_contact_name_gender";
  public static final String MISSING_GENDER_SUBERROR = "missing_gender";

  /**
   * Sub-error codes about user authorization and session state.
   */
  public static final String UNAUTHORIZED_USER_SUBERROR = "unauthorized_user";
  public static final String INVALID_SESSION_SUBERROR = "invalid_session";
  public static final String UNAUTHORIZED_COUNTRY_USER_SUBERROR = "unauthorized_country_user";
  public static final String UNAUTHORIZED_JAPAN_USER_SUBERROR = "unauthorized_japan_user";

  private final int errorStatus;
  public String errorMessage;
  public String errorSubMessage;

  /**
   * Status only; both code fields and getMessage() stay null.
   */
  public LoginFailureException(int status) {
    this.errorStatus = status;
  }

  /**
   * Stores the codes without passing a message to Exception, so getMessage() returns null.
   */
  public LoginFailureException(int status, String error, String subError) {
    this.errorStatus = status;
    errorMessage = error;
    errorSubMessage = subError;
  }

  /**
   * Same codes as above, but inMessage also becomes the Throwable detail message.
   */
  public LoginFailureException(int status, String error, String subError, String inMessage) {
    super(inMessage);
    this.errorStatus = status;
    errorMessage = error;
    errorSubMessage = subError;
  }

  /**
   * Wraps a cause with a message; errorMessage and errorSubMessage stay null here.
   */
  public LoginFailureException(final int status, String inMessage, Throwable inCause) {
    super(inMessage, inCause);
    this.errorStatus = status;
  }
}
