/*
 * Builds the change detector and the repository by hand. createEldeZoRepository takes an
 * EldeZoChangeDetector, such as the one createChangeDetector returns, so the detector is built
 * first.
 */
package app.eldezo

import app.api.ApiService
import app.auth.FirebaseChangeDetector
import app.di2.AuthViewModelState

class EldeZoModule {
    fun createChangeDetector(
        iokiService: ApiService,
        firebaseChangeDetector: FirebaseChangeDetector
    ): EldeZoChangeDetector {
        return FirebaseEldeZoChangeDetector(
            iokiService = iokiService,
            firebaseChangeDetector = firebaseChangeDetector
        )
    }

    /**
     * Passes its arguments by position in the order service, auth state, detector, which differs
     * from this method's own parameter order.
     */
    fun createEldeZoRepository(
        userAuthRepository: AuthViewModelState,
        iokiService: ApiService,
        eldeZoChangeDetector: EldeZoChangeDetector
    ): EldeZoRepository =
        EldeZoRepositoryImpl(iokiService, userAuthRepository, eldeZoChangeDetector)
}
