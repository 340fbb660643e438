package app.bootstrap

import com.dormeria.lib.api.v1.models.ApiBootstrapResponse

/** [fetchBootstrapResponse] under the name the ride status feature calls it by. */
object BootstrapFetchers {
    suspend fun fetchBootstrapResponse(repository: BootstrapRepository): ApiBootstrapResponse? = repository.fetchBootstrapResponse()
}
