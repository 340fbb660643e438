package app.payment2

import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.payment4.PaymentMethod
import gh.u_2
import Rh.e0_2
import Zh.q_2

class ThreeDsEligibility(
    private val bootstrapRepository: BootstrapRepository
) : PaymentMethodTypeEnabledAction {
    /**
     * The body runs through q_2.b using the dispatcher from e0_2.d().
     */
    override fun isEligible(type: PaymentMethod.PaymentType): u_2<Boolean> = q_2.b(e0_2.d()) {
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
