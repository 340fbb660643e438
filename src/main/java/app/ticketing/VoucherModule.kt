/*
 * Builds the voucher data source and the ticketing repository from shared dependencies. The
 * RemoteSource from createVoucherDataSource can be passed to createTicketingService as its change
 * detector.
 */
package app.ticketing

import app.api.ApiService
import app.auth.FirebaseChangeDetector
import app.di2.AuthViewModelState

public class VoucherModule {

    /**
     * Leaves the dispatcher at its Unconfined default.
     */
    public fun createVoucherDataSource(
        iokiService: ApiService,
        firebaseChangeDetector: FirebaseChangeDetector,
    ): RemoteSource = VoucherDataSource(
        firebaseChangeDetector,
        iokiService,
    )

    public fun createTicketingService(
        iokiService: ApiService,
        userAuthRepository: AuthViewModelState,
        ticketingChangeDetector: RemoteSource,
    ): LookupSource = TicketingVoucherRepository(
        iokiService,
        userAuthRepository,
        ticketingChangeDetector,
    )
}
