package location2

import app.booking.model2.MapState
import com.dormeria.lib.api.v1.models.ApiProduct

/** The product of the current step (MapState.Ready.getProduct()), as the features read it. */
internal val MapState.Ready.product: ApiProduct get() = getProduct()

/** The message a failed backend action shows the user (a cancellation that failed, RideCreationFeature). */
internal val app.connectivity.ActionOutcome.userMessage: text.ref.ErrorMessage get() = message
