package app.api3

import app.api.ApiService
import app.api.NetworkResult
import app.payment4.Money
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountTypeResponse
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountTypeResponse.TimeValidityMode
import models.PersonalDiscountType

/** The personal discount types the operator sells (GET personal_discount_types), read as the passes screen shows them. */
class PaymentService(private val api: ApiService) {

    suspend fun getAvailableDiscountTypes(): NetworkResult<List<PersonalDiscountType>> =
        when (val result = api.getPersonalDiscountTypes()) {
            is NetworkResult.Success -> NetworkResult.Success(result.data.map { it.toDiscountType() }, result.meta)
            is NetworkResult.Failure -> result
        }

    // A type with a fixed start date starts on that day; any other starts on the day the user picks (the purchase's).
    private fun ApiPersonalDiscountTypeResponse.toDiscountType() = PersonalDiscountType(
        id = id,
        title = title,
        subtitle = description,
        price = Money(price.amount, price.currency),
        validFrom = fixedStartDate.takeIf { timeValidityMode == TimeValidityMode.FIXED },
        validFromType = if (timeValidityMode == TimeValidityMode.FIXED) PersonalDiscountType.ValidFromType.FIXED
        else PersonalDiscountType.ValidFromType.RELATIVE_TO_CREATION,
    )
}
