package app.ride.booking

import app.api.ApiService
import app.api.foldResult
import com.dormeria.lib.api.v1.models.ApiEldeZoRequest

class EldeZoService(private val iokiService: ApiService) : EldeZo {
    /**
     * Every failure branch of foldResult maps to the same Failure, so callers cannot tell which
     * kind of error occurred; only success carries a payload.
     */
    override suspend fun fetchEldeZo(rideId: String, additionalDates: List<String>): EldeZo.Result =
        foldResult(
            iokiService.updateEldeZo(rideId, ApiEldeZoRequest(additionalDates)),
            { EldeZo.Result.Success(it.d()) },
            { EldeZo.Result.Failure },
            { EldeZo.Result.Failure },
            { EldeZo.Result.Failure }
        )
}
