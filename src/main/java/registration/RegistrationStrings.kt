/*
 * Holds the Int resource ids of the registration steps' labels, errors, consents and payment
 * prompt. A second object, Strings, holds the continue buttons' titles. Callers resolve each id
 * against the resources.
 */
package registration

import app.R

/** The texts of the registration steps. */
object RegistrationStrings {
    /**
     * All ids are read from R when the object is first accessed.
     */
    val FIRST_NAME_LABEL: Int = R.string.registration_first_name
    val LAST_NAME_LABEL: Int = R.string.registration_last_name
    val EMAIL_LABEL: Int = R.string.registration_email
    /**
     * There are two e-mail errors, one for an empty field and one for an invalid address, and the
     * caller picks which one to show.
     */
    val EMAIL_REQUIRED_ERROR: Int = R.string.registration_email_required
    val INVALID_EMAIL_ERROR: Int = R.string.registration_email_invalid
    val MINIMUM_AGE_FORMAT: Int = R.string.registration_minimum_age
    val NEWSLETTER_TITLE: Int = R.string.registration_newsletter
    val RECEIPTS_TITLE: Int = R.string.registration_receipts
    val TERMS_TITLE: Int = R.string.registration_terms
    val PRIVACY_POLICY_LABEL: Int = R.string.registration_privacy_policy
    val TERMS_OF_SERVICE_LABEL: Int = R.string.registration_terms_of_service
    val IMPRINT_LABEL: Int = R.string.registration_imprint
    val DISCOUNTS_TITLE: Int = R.string.registration_discounts_title
    val DISCOUNTS_TEXT: Int = R.string.registration_discounts_text
    val ANALYTICS_TITLE: Int = R.string.registration_analytics_title
    val ANALYTICS_TEXT: Int = R.string.registration_analytics_text
    val ANALYTICS_LINK: Int = R.string.registration_analytics_link
    val SELECT_PAYMENT_PROMPT: Int = R.string.registration_select_payment
}

/** The continue buttons' labels of the registration steps. */
object Strings {
    /**
     * Inside this package, the short name Strings refers to this object, not to res.Strings.
     */
    val SIGN_UP_CONTINUE_BUTTON_TITLE: Int = R.string.registration_sign_up
    val CONTINUE_BUTTON_TITLE: Int = R.string.registration_continue
    val SIGN_UP_PAYMENT_SELECTION_CONTINUE_BUTTON_TITLE: Int = R.string.registration_payment_continue
}
