/*
 * Configures the Stripe SDK once per instance, using the publishable key and the account id from a
 * fetched bootstrap. A mutex serializes the calls. The first call that succeeds fetches the
 * bootstrap, initializes PaymentConfiguration and sets a flag, so later calls return success at
 * once. A bootstrap error is logged and returned as a generic failure, and the flag stays unset.
 */
package app.stripe

import android.content.Context
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import com.stripe.android.PaymentConfiguration
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.LogLevel
import logging.Logger
import result.failure as Err
import result.success as Ok
import result.Result2

internal class BootstrapInitializer(
    private val context: Context,
    private val stripePublishableKey: String,
    private val bootstrapRepository: BootstrapRepository,
) : Initializer {
    // Serializes initialization so Stripe is configured at most once.
    private val mutex = Mutex()

    @Volatile private var initialized: Boolean = false

    override suspend fun initialize(): Result2<Unit, PaymentSelection> {
        mutex.withLock {
            if (initialized) {
                return Ok(Unit)
            }

            // This runs only while no earlier call has succeeded, so a failed fetch is tried again
            // on the next call.
            val result = bootstrapRepository.fetchBootstrap()
            return when (result) {
                is BootstrapResult.BootstrapError -> {
                    if (Logger.isLoggable(LogLevel.ERROR)) {
                        Logger.error(this, "Bootstrap shouldn't be null when Stripe is configured.", null)
                    }
                    Err(PaymentSelection.GenericFailure)
                }
                is BootstrapResult.Success -> {
                    result.bootstrap.also { bootstrap ->
                        PaymentConfiguration.init(
                            context = context,
                            publishableKey = stripePublishableKey,
                            stripeAccountId = bootstrap.provider.stripeAccountId,
                        )
                        // Setting the flag after init means a later call skips configuration only
                        // once it has run.
                        initialized = true
                    }
                    Ok(Unit)
                }
            }
        }
    }
}
