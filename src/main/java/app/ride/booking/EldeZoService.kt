/*
 * Sends the ride id and additional dates to the API's createEldeZo call; the first foldResult
 * branch gives Success with the response id, and the other three all give Failure.
 */
package app.ride.booking

import app.api.ApiService
import app.api.foldResult
import com.dormeria.lib.api.v1.models.ApiEldeZoRequest
import java.time.LocalDate

class EldeZoService(private val iokiService: ApiService) : EldeZo {
    override suspend fun createEldeZo(rideId: String, additionalDates: List<LocalDate>): EldeZo.Result =
        iokiService.createEldeZo(rideId, ApiEldeZoRequest(additionalDates)).foldResult(
            { EldeZo.Result.Success(it.id) },
            { EldeZo.Result.Failure },
            { EldeZo.Result.Failure },
            { EldeZo.Result.Failure }
        )
}
