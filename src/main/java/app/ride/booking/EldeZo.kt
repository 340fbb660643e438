package app.ride.booking

import java.time.LocalDate

/** Books a ride series: the booked ride repeated on further dates (EldeZoService; the series booking screen calls it). */
interface EldeZo {
    suspend fun createEldeZo(rideId: String, additionalDates: List<LocalDate>): Result

    sealed class Result {
        data class Success(val eldeZoId: String) : Result()

        data object Failure : Result()
    }
}
