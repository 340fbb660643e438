/*
 * Builds the payment options offered to the user by fetching bootstrap data first, turning any
 * bootstrap failure into an ActionOutcome, and then checking each payment kind. Card, SEPA and
 * PayPal depend only on the enabled-type check. Personal discount, service credits and the
 * SelvaTec account each combine provider data from the bootstrap with a further API or profile
 * request. The checks run one after another in the order of the PaymentOptions arguments. Failed
 * requests for discount types, credit balance and credit packages are logged and become a hidden
 * option, an empty balance list or a null amount instead of failing the whole load.
 */
package app.payment2

import app.api.ApiService
import app.api.foldResult
import app.api.foldResultSafe
import app.api.logFailure
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.payment4.Money
import app.payment4.PaymentMethod.PaymentType
import app.user.GetUserProfileAction
import result.ResultFactory
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiProvider
import com.dormeria.lib.api.v1.models.ApiPurchasedCreditPackageResponse
import logging.logError
import logging.logWarning
import app.connectivity.ActionOutcome
import kotlinx.coroutines.rx3.await as awaitSingle
import result.Result2
import app.payment2.PaymentItems as PaymentOptionsSource
import app.payment2.PaymentItems.CardsItem as CardOption
import app.payment2.PaymentItems.CreditItem as CreditPackageOption
import app.payment2.PaymentItems.Data as PaymentOptions
import app.payment2.PaymentItems.PassesItem as PersonalDiscountOption
import app.payment2.PaymentItems.PaypalItem as PaypalOption
import app.payment2.PaymentItems.SelvaTecAccountItem as SelvaTecOption
import app.payment2.PaymentItems.SepaItem as SepaDebitOption

/**
 * Keeps no state besides its injected dependencies, so every fetchItems call repeats every
 * request.
 */
internal class PaymentOptionsLoader(
    private val iokiService: ApiService,
    private val bootstrapRepository: BootstrapRepository,
    private val isPaymentMethodTypeEnabledAction: PaymentMethodTypeEnabledAction,
    private val lanroDexFormatter: LanroDexFormatter,
    private val getUserProfileAction: GetUserProfileAction
) : PaymentOptionsSource {

    override suspend fun fetchItems(): Result2<PaymentOptions, ActionOutcome> {
        val bootstrapResult = bootstrapRepository.fetchBootstrap()

        // Any non-success bootstrap result ends the load before any payment check runs, because
        // the later loaders read the provider from the bootstrap.
        if (bootstrapResult !is BootstrapResult.Success) {
            return when {
                // Matched by equality rather than by type, so only a result equal to this
                // Connectivity value maps to a connectivity error.
                bootstrapResult == BootstrapResult.BootstrapError.Connectivity ->
                    ActionOutcome.connectivityError()

                // This API error kind never carries a message worth showing
                bootstrapResult is BootstrapResult.BootstrapError.Generic ->
                    ActionOutcome.generalError()

                // An Api error uses its message only when apiError accepts it; a null return from
                // apiError falls back to a general error, and an Api error without a message
                // reaches the else branch.
                bootstrapResult is BootstrapResult.BootstrapError.Api &&
                        bootstrapResult.message != null ->
                    ActionOutcome.apiError(bootstrapResult.message)
                        ?: ActionOutcome.generalError()

                else -> ActionOutcome.generalError()
            }
        }
        // The early return above narrows bootstrapResult to Success, which makes bootstrap
        // readable here.
        val bootstrap = bootstrapResult.bootstrap

        // Arguments are positional, so their order must match the PaymentOptions constructor; each
        // suspend call finishes before the next one starts.
        val options = PaymentOptions(
            isSepaDebitEnabled(),
            isCardEnabled(),
            loadPersonalDiscountOption(bootstrap),
            loadServiceCreditsOption(bootstrap),
            isPaypalEnabled(),
            loadSelvaTecOption(bootstrap.provider)
        )
        return ResultFactory.success(options)
    }

    private suspend fun isSepaDebitEnabled(): SepaDebitOption? =
        if (isPaymentMethodTypeEnabledAction.isEnabled(PaymentType.SEPA_DEBIT).awaitSingle())
            SepaDebitOption else null

    private suspend fun isCardEnabled(): CardOption? =
        if (isPaymentMethodTypeEnabledAction.isEnabled(PaymentType.CARD).awaitSingle())
            CardOption else null

    private suspend fun isPaypalEnabled(): PaypalOption? =
        if (isPaymentMethodTypeEnabledAction.isEnabled(PaymentType.PAYPAL).awaitSingle())
            PaypalOption else null

    private suspend fun loadPersonalDiscountOption(
        bootstrap: ApiBootstrapResponse
    ): PersonalDiscountOption? {
        // An empty provider list short-circuits the check, so the discount-types request and the
        // balance request are only sent when the provider lists at least one type.
        val supportsPromotions =
            bootstrap.provider.personalDiscountPaymentMethodTypes.isNotEmpty()
        // The option is shown only when both the provider and the backend report discount types.
        return if (supportsPromotions && loadPersonalDiscountTypes())
            loadLanroDex()
        else null
    }

    private suspend fun loadServiceCreditsOption(
        bootstrap: ApiBootstrapResponse
    ): CreditPackageOption? =
        if (isPaymentMethodTypeEnabledAction.isEnabled(PaymentType.SERVICE_CREDITS).awaitSingle())
            /**
             * Credit packages are requested only when service credits are enabled.
             */
            loadCreditPackageOption(bootstrap)
        else null

    /**
     * Every failure kind returns false, which hides the personal discount option rather than
     * failing the load.
     */
    private suspend fun loadPersonalDiscountTypes(): Boolean =
        iokiService
            .getPersonalDiscountTypes()
            .foldResult(
                transformSuccess = { it.isNotEmpty() },
                transformConnectivityFailure = {
                    logFailure(it) {
                        "error on loading PersonalDiscountTypes"
                    }
                    false
                },
                transformUserErrors = {
                    logWarning(it.error)
                    false
                },
                transformServerProblems = {
                    logError(it.error)
                    false
                }
            )

    /**
     * The profile is fetched only after the provider check passes.
     */
    private suspend fun loadSelvaTecOption(provider: ApiProvider): SelvaTecOption? =
        if (isSelvaTecProvider(provider) && loadUserProfile()) SelvaTecOption else null

    /**
     * Both a failed profile action and a null hasSelvaTecAccount count as false.
     */
    private suspend fun loadUserProfile(): Boolean =
        ResultFactory.valueOrNull(getUserProfileAction.execute())
            ?.hasSelvaTecAccount == true

    /**
     * The provider must use SelvaTec and list at least one SelvaTec type; a null list fails the
     * check.
     */
    private fun isSelvaTecProvider(provider: ApiProvider) =
        provider.paymentServiceProvider == ApiProvider.PaymentServiceProvider.SELVATEC &&
                !provider.selvaTecTypes.isNullOrEmpty()

    /**
     * A failed balance request passes an empty list to the formatter, so the option is still built
     * from that empty list.
     */
    private suspend fun loadLanroDex(): PersonalDiscountOption =
        PersonalDiscountOption(
            lanroDexFormatter.formatLanroDex(
                iokiService
                    .getCreditBalance()
                    .foldResult(
                        transformSuccess = { it },
                        transformConnectivityFailure = {
                            logFailure(it) { "error on loading MyPersonalDiscount" }
                            listOf()
                        },
                        transformUserErrors = {
                            logWarning(it.error)
                            listOf()
                        },
                        transformServerProblems = {
                            logError(it.error)
                            listOf()
                        }
                    )
            )
        )

    /**
     * The second value is true only when creditOptions and its packages are non-null and packages
     * is non-empty.
     */
    private suspend fun loadCreditPackageOption(bootstrap: ApiBootstrapResponse) =
        CreditPackageOption(
            loadCreditPackages(),
            bootstrap.provider.creditOptions?.packages?.isNotEmpty() == true
        )

    /**
     * The result is null on any failure, and also when no package has a positive balance. For
     * example, balances of 500, 0 and 300 sum to 800, while balances of all 0 give null.
     */
    private suspend fun loadCreditPackages() =
        iokiService.getCreditPackages().foldResultSafe(
            transformSuccess = { mergeCreditPackages(it) },
            transformConnectivityFailure = {
                logFailure(it) { "error on loading credit packages" }
                null
            },
            transformUserErrors = {
                logWarning(it.error)
                null
            },
            transformServerProblems = {
                logError(it.error)
                null
            }
        )

    // Sums the balances of all packages that still have credit left
    private fun mergeCreditPackages(
        creditPackages: List<ApiPurchasedCreditPackageResponse>
    ): Money? =
        creditPackages
            .filter { it.balance.amount > 0 }
            .map { Money(it.balance.amount, it.balance.currency) }
            .reduceOrNull { first, second -> first + second }
}
