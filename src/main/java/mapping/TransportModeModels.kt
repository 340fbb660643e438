package mapping

import app.booking.hopIconRes
import com.dormeria.lib.api.v1.models.ApiOfferedSolution

/** The hops of an offer as the itinerary row draws them: each hop's transport icon, in order. */
fun List<ApiOfferedSolution.Hop>.toTransportModeModels(): List<Int> = map { it.hopIconRes() }
