/*
 * Table of string resource ids for the personal discount list, mapping each entry name to a
 * payments_discount resource; @JvmField makes every property a static field that Java code reads
 * directly.
 */
package app.resources

import androidx.annotation.StringRes

/** Ids of the string resources of the personal discount list (res/values/payments.xml). */
object Strings {
    /**
     * Each value is read once, when the object is initialized, so the ids stay fixed for the life
     * of the process.
     */
    @JvmField @StringRes val payment_discount_list_entry_valid_until: Int = R.string.payments_discount_valid_until
    @JvmField @StringRes val payment_discount_list_entry_value_validity: Int = R.string.payments_discount_value_validity
    @JvmField @StringRes val payment_discount_list_entry_remaining_usages: Int = R.string.payments_discount_remaining_usages
    @JvmField @StringRes val payment_discount_list_entry_valid_until_remaining_usages: Int = R.string.payments_discount_remaining_usages
    @JvmField @StringRes val payment_discount_list_entry_value_absolute: Int = R.string.payments_discount_value_absolute
    @JvmField @StringRes val payment_discount_list_entry_value_relative: Int = R.string.payments_discount_value_relative
    @JvmField @StringRes val payment_discount_list_entry_value_fixed_per_passenger: Int = R.string.payments_discount_value_fixed_per_passenger
    @JvmField @StringRes val payment_discount_list_entry_value_fixed_per_ride: Int = R.string.payments_discount_value_fixed_per_ride
}
