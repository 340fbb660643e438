/*
 * Pairs each API error constant with the snake-case string the server uses, which getCode returns
 * unchanged.
 */
package app.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ApiErrorCode {
  /**
   * Constant names and their strings differ in wording, for example VERSION_OUTDATED holds
   * version_outdated_error, so compare against getCode rather than name().
   */
  PHONE_NUMBER_IN_USE("phone_number_already_in_use"),
  VERSION_OUTDATED("version_outdated_error"),
  TERMS_NOT_ACCEPTED("terms_not_accepted"),
  CURRENT_TERMS_NOT_ACCEPTED("user_did_not_accept_current_terms"),
  CANCELLATION_VOUCHER_NOT_FOUND("cancellation_voucher_not_found"),
  CANNOT_CREATE_RIDE_DUE_TO_FAILED_PAYMENTS("cannot_create_rides_due_to_failed_payments"),
  USER_EMAIL_MISSING("user_email_missing");

  // Entries list in the form Kotlin builds for enums.
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

  /**
   * Set once in the constructor; all seven strings below are distinct.
   */
  private final String code;

  ApiErrorCode(String code) {
    this.code = code;
  }

  public final String getCode() {
    return this.code;
  }
}
