/*
 * Reduces the repository's bootstrap outcome to the response alone, for callers that only need the
 * data.
 */
package app.bootstrap

import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError.Api
import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError.Api.Intercepted
import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError.Connectivity
import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError.Generic
import app.bootstrap.BootstrapRepository.BootstrapResult.Success
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse

/**
 * Every failure kind maps to null, so the cause is lost; the when has no else, so a new result
 * type stops compilation here until it is handled.
 */
suspend fun BootstrapRepository.fetchBootstrapResponse(): ApiBootstrapResponse? =
  when (val result = fetchBootstrap()) {
    is Success -> result.bootstrap
    is Api,
    is Intercepted,
    Connectivity,
    Generic,
      -> null
  }
