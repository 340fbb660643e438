package mapping

import app.payment3.toDomain
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse

/** The app's payment method for the backend's one (null for a kind the app doesn't know). */
fun ApiPaymentMethodResponse.toPaymentMethod() = toDomain()
