package pincode

import androidx.annotation.StringRes

/** String ids of the errors that only the PIN screen shows. */
object PinCodeError {
    @StringRes val VERIFICATION_FAILED: Int = R.string.pincode_error_verification_failed
    @StringRes val PHONE_NUMBER_TAKEN: Int = R.string.pincode_error_phone_number_taken
}
