package app.bootstrap

import com.dormeria.lib.api.v1.models.ApiBootstrapResponse

/** [fetchBootstrapResponse] under the name the ride status feature calls it by. */
object BootstrapFetchers {
    suspend fun fetchBootstrapResponse(repository: BootstrapRepository): ApiBootstrapResponse? = repository.fetchBootstrapResponse()
}

/** [fetchBootstrapResponse] with the repository handed in, as the payment overview calls it. */
suspend fun fetchBootstrapResponse(repository: BootstrapRepository): ApiBootstrapResponse? = repository.fetchBootstrapResponse()
