/*
 * Creates the screen's view model through a ScreenComponentBuilder component. The component is fed
 * the dependencies returned by each get() call plus a CalriVikViewModelBuilder for the shop slug.
 * A new component is assembled on every create call, and its viewModel() result is returned.
 */
package calrivik

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.format.TimeModule
import app.payment2.PaymentComponent
import app.startup.AppDependencies

/**
 * The cast is unchecked because this factory always builds a CalriVikViewModel, whatever class
 * is requested.
 */
@Suppress("UNCHECKED_CAST")
internal class CalriVikViewModelFactory(
    private val shopSlug: String?,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is ignored, and the slug passed to the constructor reaches the
        // view model through CalriVikViewModelBuilder.
        return ScreenComponentBuilder.builder()
            .appDependencies(AppDependencies.get())
            .apiServiceProvider(ApiServiceProvider.get())
            .paymentComponent(PaymentComponent.get())
            .calriVikViewModelBuilder(CalriVikViewModelBuilder(shopSlug))
            .timeModule(TimeModule.get())
            .build()
            .viewModel() as T
    }
}
