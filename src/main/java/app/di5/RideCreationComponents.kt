package app.di5

import analytics.AnalyticsModule
import api.ApiComponent
import api.client.ApiServiceProvider
import background.BackgroundModule
import app.bootstrap2.ComponentProvider
import app.lock.LockControllerProvider
import app.notification.NotificationManager
import app.prefs.PersistedValues
import app.product.selection.FlowInvoker
import app.product.selection.ProductConsumerFactory
import app.product.selection.ProductSelectionEventObserver
import app.product.selection.ProductViewModelFactory
import app.product.selection.SaveSelectedProductAction
import app.product.selection.SaveSelectedProductFactory
import app.product.selection.SelectedProductFlowProvider
import app.startup.AppDependencies
import lock.LockComponent
import notifications.NotificationModule
import notifier.NotifierComponent
import preferences.PreferenceFlow
import ride.notifications.NotifierProvider
import session.SessionModule
import session.SessionProvider

/**
 * The app's slices in the form the ride-creation graph's builder takes them (DaggerAppComponent):
 * each reads the one instance that start-up assigned to its holder.
 */
internal object RideCreationComponents {

    /** The preference that keeps the selected product's id (the same one the app's session reads). */
    private const val SELECTED_PRODUCT_KEY = "selected_product_id"

    val products = AnalyticsModule { ComponentProvider.instance.bootstrapper }

    val api = ApiComponent { ApiServiceProvider.get().service }

    val lock = LockComponent { LockControllerProvider.instance.getLockController() }

    val notifier = NotifierComponent { NotifierProvider.instance.notifier }

    val profile = NotificationModule { di.AppComponent.get().repository }

    val background = BackgroundModule { NotificationManager(AppDependencies.get().preferences) }

    val session = object : SessionModule {
        private val preferences get() = AppDependencies.get().preferences

        override fun getSelectedProductAction() = SessionProvider.instance.selectedProductAction

        override fun getSaveSelectedProductAction(): SaveSelectedProductAction = ProductConsumerFactory.create(
            SaveSelectedProductFactory(),
            PersistedValues.stringPreference(preferences, SELECTED_PRODUCT_KEY),
        )

        // The product choice reads the session's product-selection signal: the drawer's product
        // button sends on it.
        override fun getSelectedProductFlowProvider(): SelectedProductFlowProvider = ProductViewModelFactory.create(
            FlowInvoker(),
            ComponentProvider.instance.bootstrapper,
            PreferenceFlow(preferences, SELECTED_PRODUCT_KEY),
            getSaveSelectedProductAction(),
            SessionProvider.instance.productSelectionEvents as ProductSelectionEventObserver,
        )

        override fun getProductSelectionEvents() = SessionProvider.instance.productSelectionEvents
    }
}
