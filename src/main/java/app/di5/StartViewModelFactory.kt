/*
 * Creates the screen view model when the lifecycle library asks for one. For a matching class, it
 * builds a Dagger app component from shared singletons and ride creation components, plus a
 * RideCreationModule made from this factory's start data. It then returns the component's result
 * cast to the requested type. Any other requested class throws an IllegalStateException.
 */
package app.di5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.bootstrap.BootstrapProvider
import app.config.AppConfig
import app.format.TimeModule
import app.lock.LockControllerProvider
import app.map.ScreenViewModel
import app.marketing.MarketingFacade
import app.payment2.PaymentComponent
import app.startup.AppDependencies
import app.ticket.NotificationCenter
import app.ride.observer.RideDependencies
import address.AddressFormatterLocator
import api.client.ApiServiceProvider
import location.LocationComponent
import ride.notifications.NotifierProvider
import session.SessionModule
import analytics.AnalyticsComponent

class StartViewModelFactory(private val startData: StartData) : ViewModelProvider.Factory {

    /**
     * Each call builds a new component with a new RideCreationModule, so view models created by
     * separate calls do not share that module.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when {
            // isAssignableFrom is true when modelClass is ScreenViewModel or one of its
            // supertypes, so a request for ViewModel itself also gets the screen view model; a
            // request for an unrelated subclass falls through to the exception.
            modelClass.isAssignableFrom(ScreenViewModel::class.java) ->
                modelClass.cast(
                    DaggerAppComponent
                        .builder()
                        .setRideDependencies(RideDependencies.instance)
                        .setAppConfig(AppConfig.get())
                        .setNotificationModule(RideCreationComponents.profile)
                        .setLockComponent(RideCreationComponents.lock)
                        .setAppDependencies(AppDependencies.get())
                        .setPaymentComponent(PaymentComponent.provide())
                        .setSessionModule(RideCreationComponents.session)
                        .setMarketingFacade(MarketingFacade.get())
                        .setLocationComponent(LocationComponent.instance)
                        .setNotificationCenter(NotificationCenter.instance)
                        .setNotifierComponent(RideCreationComponents.notifier)
                        .setAppModule(RideCreationModule(startData))
                        .setAnalyticsModule(RideCreationComponents.products)
                        .setApiComponent(RideCreationComponents.api)
                        .setBootstrapProvider(BootstrapProvider.provide())
                        .setTimeModule(TimeModule.get())
                        .setAddressFormatterLocator(AddressFormatterLocator.instance)
                        .setBackgroundModule(RideCreationComponents.background)
                        .build()
                        .result
                )!!
            else -> throw IllegalStateException("Unknown ViewModel class $modelClass")
        }
}
