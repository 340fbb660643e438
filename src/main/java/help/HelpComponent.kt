/*
 * Adapts ScreenComponents' builder to the setter names that the help view-model factory calls.
 * Each setter forwards to the wrapped builder, and build() wraps the built component so that
 * viewModel() reads its view model.
 */
package help

import api.client.ApiServiceProvider
import app.bootstrap.BootstrapProvider
import app.data.DataSource
import app.payment.PaypalNonceFetcher
import session.SessionProvider

/** The help screens' component, as their view-model factory builds it: [ScreenComponents] under the factory's names. */
internal interface HelpComponent {
    fun viewModel(): ScreenViewModel

    class Builder internal constructor(private val builder: ScreenComponents.Builder) {
        fun bootstrapProvider(provider: BootstrapProvider) = apply { builder.appComponent(provider) }

        fun apiServiceProvider(provider: ApiServiceProvider) = apply { builder.repository(provider) }

        /**
         * Only the selected-product action is taken from the fetcher. It is exposed through a
         * DataSource whose getter reads it again on each access.
         */
        fun paypalNonceFetcher(session: PaypalNonceFetcher) = apply {
            builder.dataSource(object : DataSource {
                override val selectedProductAction get() = session.selectedProductAction
            })
        }

        fun build(): HelpComponent {
            val component = builder.build()
            // ScreenComponents is built once here, and every viewModel() call reads that
            // component's viewModel property.
            return object : HelpComponent {
                override fun viewModel(): ScreenViewModel = component.viewModel
            }
        }
    }

    companion object {
        /**
         * Each call wraps a new ScreenComponents builder.
         */
        fun builder() = Builder(ScreenComponents.builder())
    }
}

/** The instances the app assigns at start-up (app.startup.AppModules). */
internal fun BootstrapProvider.Holder.provide(): BootstrapProvider = instance
internal fun ApiServiceProvider.Companion.provide(): ApiServiceProvider = instance
internal fun SessionProvider.Companion.provide(): SessionProvider = instance
