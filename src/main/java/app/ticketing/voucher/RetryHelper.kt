/*
 * Fetches every page of ticketing vouchers through a caller-supplied page call. It starts at page
 * 1 and appends each page's data until the server reports the last page or a call fails. The
 * result pairs the vouchers gathered so far with an error message. That message is null only when
 * no call failed, so a failure after earlier pages still returns those pages.
 */
package app.ticketing.voucher

import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.logFailure
import errors.ErrorCode
import text.ref.ErrorMessage
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import logging.logError
import logging.logWarning

/**
 * The caller decides which endpoint is hit; the loop only supplies the page number.
 */
internal typealias PageCall = suspend (ApiService, page: Int) -> NetworkResult<List<ApiTicketingVoucherResponse>>

internal suspend fun retryDefault(
    service: ApiService,
    function: PageCall
) = retry(function, service, false, 1, emptyList())

// Loads page after page until the last page or the first failure.
private suspend fun retry(
    function: PageCall,
    service: ApiService,
    finish: Boolean,
    page: Int,
    vouchers: List<ApiTicketingVoucherResponse>
): Pair<List<ApiTicketingVoucherResponse>, ErrorMessage?> {

    // With finish already true, the given vouchers come back unchanged and no call is made.
    if (finish) return Pair(vouchers, null)

    var finished = false
    var errorMessage: ErrorMessage? = null
    var localPage: Int = page
    val localVouchers: MutableList<ApiTicketingVoucherResponse> =
        vouchers.toMutableList()

    while (!finished) {
        when (val result = function(service, localPage)) {
            is NetworkResult.Failure.ApiFailure -> {
                finished = true
                errorMessage = result.firstErrorCode
                service.logFailure(result) { "Failed to load ticketing vouchers." }
            }

            is NetworkResult.Failure.ConnectivityFailure -> {
                finished = true
                errorMessage = ErrorMessage.fromResource(ErrorCode.CONNECTIVITY)
                service.logWarning(result.error)
            }

            is NetworkResult.Failure.GenericFailure -> {
                finished = true
                errorMessage = ErrorMessage.fromResource(ErrorCode.GENERIC)
                service.logError(result.error)
            }

            is NetworkResult.Success -> {
                // Missing paging metadata counts as the last page, so such a response ends the
                // loop after one call.
                val value = result.meta?.lastPage ?: true
                // The next page follows the page the server echoed; for example, meta.page 3 with
                // lastPage false requests page 4.
                localPage = (result.meta?.page ?: localPage) + 1
                finished = value
                localVouchers.addAll(result.data)
            }
        }
    }

    return Pair(localVouchers, errorMessage)
}
