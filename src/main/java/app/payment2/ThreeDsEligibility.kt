package app.payment2

import kotlinx.coroutines.rx3.rxSingle
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.payment4.PaymentMethod
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import com.dormeria.lib.api.v1.models.ApiProvider

class ThreeDsEligibility(
    private val bootstrapRepository: BootstrapRepository
) : PaymentMethodTypeEnabledAction {
    /**
     * The body runs on Dispatchers.Unconfined.
     */
    override fun isEnabled(type: PaymentMethod.PaymentType): Single<Boolean> = rxSingle(Dispatchers.Unconfined) {
        val bootstrapResult = bootstrapRepository.fetchBootstrap()
        // A bootstrap error throws instead of returning false, so callers see the failure rather
        // than "not eligible".
        if (bootstrapResult is BootstrapResult.BootstrapError) {
            throw IllegalStateException("failed loading bootstrap")
        }

        val bootstrapResponse = (bootstrapResult as BootstrapResult.Success).bootstrap
        // Without a payment service provider in the bootstrap response, every type is reported as not eligible
        // and ThreeDsSupport is not consulted.
        if (bootstrapResponse.provider.paymentServiceProvider == ApiProvider.PaymentServiceProvider.NONE) {
            return@rxSingle false
        }

        return@rxSingle ThreeDsSupport.isSupported(bootstrapResponse, type)
    }
}
