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
import core.CoreModule
import session.SessionModule
import analytics.AnalyticsComponent
import feature.FeatureProvider

class StartViewModelFactory(private val startData: StartData) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
        when {
            // Only ScreenViewModel or its supertypes are built; any other requested class throws
            // rather than returning an unrelated instance.
            modelClass.isAssignableFrom(ScreenViewModel::class.java) ->
                modelClass.cast(
                    DaggerAppComponent
                        .builder()
                        .rideDependencies(RideDependencies.provide())
                        .appConfig(AppConfig.provide())
                        .coreModule(CoreModule.provide())
                        .lockControllerProvider(LockControllerProvider.provide())
                        .appDependencies(AppDependencies.provide())
                        .paymentComponent(PaymentComponent.provide())
                        .sessionModule(SessionModule.provide())
                        .marketingFacade(MarketingFacade.provide())
                        .locationComponent(LocationComponent.provide())
                        .notificationCenter(NotificationCenter.provide())
                        .notifierProvider(NotifierProvider.provide())
                        .rideCreationModule(RideCreationModule(startData))
                        .analyticsComponent(AnalyticsComponent.provide())
                        .apiServiceProvider(ApiServiceProvider.provide())
                        .bootstrapProvider(BootstrapProvider.provide())
                        .timeModule(TimeModule.provide())
                        .addressFormatterLocator(AddressFormatterLocator.provide())
                        .featureProvider(FeatureProvider.provide())
                        .build()
                        .startViewModel()
                )!!
            else -> throw IllegalStateException("Unknown ViewModel class $modelClass")
        }
}
