/*
 * Holds an activity result's request code and its intent data, which may be null.
 */
package failedpayment

import android.content.Intent

data class StripeResult(val requestCode: Int, val data: Intent?)
