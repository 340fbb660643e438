package discount

import models.PersonalDiscountType
import result.Result2

/** The personal discount types (passes) the operator sells to this user (DiscountTypesRepository). */
interface DiscountTypesSource {
    suspend fun getAvailableDiscountTypes(): Result2<List<PersonalDiscountType>, Result>

    /** Why the types could not be loaded: a server or other error, no connection, an error an interceptor handled. */
    enum class Result { Failure, ConnectivityError, NetworkError }
}
