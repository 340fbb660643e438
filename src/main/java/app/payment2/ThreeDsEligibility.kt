package app.payment2

import kotlinx.coroutines.rx3.rxSingle
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.payment4.PaymentMethod
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers

class ThreeDsEligibility(
    private val bootstrapRepository: BootstrapRepository
) : PaymentMethodTypeEnabledAction {
    /**
     * The body runs through q_2.b using the dispatcher from Dispatchers.Unconfined.
     */
    override fun isEligible(type: PaymentMethod.PaymentType): Single<Boolean> = rxSingle(Dispatchers.Unconfined) {
        val bootstrapResult = bootstrapRepository.fetchBootstrap()
        // A bootstrap error throws instead of returning false, so callers see the failure rather
        // than "not eligible".
        if (bootstrapResult is BootstrapResult.BootstrapError) {
            throw IllegalStateException("failed loading bootstrap")
        }

        val bootstrapResponse = (bootstrapResult as BootstrapResult.Success).bootstrap
        // When this flag in the bootstrap response is off, every type is reported as not eligible
        // and ThreeDsSupport is not consulted.
        if (!bootstrapResponse.d().d().f()) {
            return@b false
        }

        return@b ThreeDsSupport.isSupported(bootstrapResponse, type)
    }
}
