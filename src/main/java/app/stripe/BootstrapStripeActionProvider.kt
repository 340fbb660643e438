/*
 * Builds one Stripe client from the fetched bootstrap's provider account id and hands that same
 * instance to later callers. getStripeAction holds a mutex for its whole body, so concurrent
 * callers wait instead of fetching the bootstrap twice. A successful result is cached in a
 * volatile field. A bootstrap error is logged and returned as Unavailable without caching, so the
 * next call fetches again.
 */
package app.stripe

import android.content.Context
import app.bootstrap.BootstrapRepository
import result.Result2
import result.failure
import result.success
import com.stripe.android.Stripe
import kotlinx.coroutines.sync.Mutex
import logging.LogLevel
import logging.Logger

internal class BootstrapStripeActionProvider(
    private val context: Context,
    private val stripePublishableKey: String,
    private val bootstrapRepo: BootstrapRepository
) : InitializerProvider {
    @Volatile
    private var cachedStripe: Stripe? = null

    private val mutex: Mutex = Mutex()

    override suspend fun getStripeAction(): Result2<Stripe, StripeError> {
        // A null owner means no owner check. The finally block releases the lock on every exit,
        // including the early failure return.
        mutex.lock(null)
        try {
            val stripe =
                cachedStripe
                    ?: when (val bootstrapResult = bootstrapRepo.fetchBootstrap()) {
                        is BootstrapRepository.BootstrapResult.BootstrapError -> {
                            if (Logger.isLoggable(LogLevel.ERROR)) {
                                Logger.e(
                                    this,
                                    "Bootstrap shouldn't be null when Stripe is configured.",
                                    null
                                )
                            }
                            // This return leaves getStripeAction directly, skipping the success
                            // wrap below, and leaves cachedStripe null.
                            return failure(
                                StripeError.Unavailable
                            )
                        }
                        is BootstrapRepository.BootstrapResult.Success -> {
                            cachedStripe = Stripe(
                                context,
                                stripePublishableKey,
                                bootstrapResult.bootstrap.provider
                                    .stripeAccountId
                            )
                            // The field is read back so that the when branch yields a non-null
                            // Stripe for the elvis expression.
                            cachedStripe!!
                        }
                    }
            return success(stripe)
        } finally {
            mutex.unlock(null)
        }
    }
}
