package res

import androidx.annotation.StringRes

/** Ids of the string resources of the payment-account form and the PayPal list (res/values/payments.xml). */
object Strings {
    @JvmField @StringRes val genderFemale: Int = R.string.payments_gender_female
    @JvmField @StringRes val genderMale: Int = R.string.payments_gender_male
    @JvmField @StringRes val genderDiverse: Int = R.string.payments_gender_diverse
    @JvmField @StringRes val loadItemsError: Int = R.string.payments_load_items_error
}
