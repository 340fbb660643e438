package failedpayment

import app.payment2.FormatPaymentMethodAction
import app.payment4.PaymentMethod
import app.rides.RideBooking
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.dormeria.lib.api.v1.models.RideCharge
import java.time.ZoneId
import text.ref.ErrorMessage

// A booked ride under the names RideSummaryFormatter reads.
internal val RideBooking.id: String get() = rideId
internal val RideBooking.isFailed: Boolean get() = failedPayment
internal val RideBooking.price: RideCharge get() = payment
/** The ride's region: its times are told in the device's zone. */
internal val RideBooking.region: Region get() = Region(ZoneId.systemDefault())

internal class Region(val timeZone: ZoneId)

// A ride's charge under the names RideSummaryFormatter reads.
internal val RideCharge.Calculated.amount get() = price
internal val RideCharge.Calculated.type get() = priceType
internal val RideCharge.Charged.amount get() = price
internal val RideCharge.Charged.type get() = priceType
internal val RideCharge.Charged.paymentMethod: ApiPaymentMethodResponse get() = method

/** A payment method's title. */
internal fun FormatPaymentMethodAction.format(paymentMethod: PaymentMethod): ErrorMessage =
    render(paymentMethod, FormatPaymentMethodAction.DisplayMode.TITLE_ONLY)

internal fun address.AddressFormatter.format(location: com.dormeria.lib.api.v1.models.ApiLocation): String = format(location.address)
