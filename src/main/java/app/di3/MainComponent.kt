/*
 * Exposes one app-wide dependency graph type: an internal interface that inherits many component
 * and provider interfaces and adds hooks for MainActivity, a navigator and two view model
 * factories. Code that holds a MainComponent can reach every inherited member through that single
 * reference. The shared graph lives in the companion's lateinit instance, so something must assign
 * it before any code reads it.
 */
package app.di3

import app.payment2.PaymentComponent
import places.PlacesGateway
import app.marketing.MarketingFacade
import di.analytics.TrackingHost
import app.startup.AppDependencies
import app.bootstrap.BootstrapProvider
import app.lock.LockControllerProvider
import app.logging.LoggerProvider
import ride.RideLoaderProvider
import app.environment.EnvironmentProvider
import app.ticket.NotificationCenter
import app.config.AppConfig
import app.mapping.ResponseMapper
import app.booking.ActiveRideBookingObserver
import app.eldezo.EldeZoComponent
import ride.notifications.NotifierProvider
import app.registration.FcmComponent
import api.client.ApiServiceProvider
import app.api2.ServiceLocator
import app.selvatec.contact.ContactComponent
import app.provider.TosComponent
import app.update.outdated.OutdatedAppComponent
import app.auth2.AuthProvider
import app.ride.current.CurrentRideSource
import app.di2.DiComponent
import app.di2.NumberRequestState
import address.AddressFormatterLocator
import app.vehicleposition.VehiclePositionProvider
import app.feature.FeatureComponent
import app.format.TimeModule
import notifications.NotificationsComponent
import location.LocationComponent
import app.navigation.Navigator
import app.settings.SettingsComponent
import app.support.SupportComponent
import app.receipt.ReceiptComponent
import app.route.RouteComponent
import com.dormeria.ui.screens.main.MainActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Inheriting all these interfaces means any implementation must supply every member of each one,
 * and any name clash between them must resolve to one compatible signature.
 */
internal interface MainComponent :
    MarketingFacade,
    TrackingHost,
    AppDependencies,
    BootstrapProvider,
    PlacesGateway,
    LockControllerProvider,
    SettingsComponent,
    PaymentComponent,
    LoggerProvider,
    RideLoaderProvider,
    EnvironmentProvider,
    SupportComponent,
    ReceiptComponent,
    LocationComponent,
    NotificationCenter,
    AppConfig,
    ResponseMapper,
    ActiveRideBookingObserver,
    NotifierProvider,
    RouteComponent,
    FcmComponent,
    ApiServiceProvider,
    ServiceLocator,
    ContactComponent,
    TosComponent,
    OutdatedAppComponent,
    AuthProvider,
    CurrentRideSource,
    DiComponent,
    AddressFormatterLocator,
    VehiclePositionProvider,
    FeatureComponent,
    TimeModule,
    NotificationsComponent,
    NumberRequestState  {

    /**
     * Has no return value, so whatever it provides shows up only as state on the given activity.
     */
    fun inject(activity: MainActivity)

    /**
     * Callers get their Navigator from here rather than building one.
     */
    fun navigator(): Navigator

    /** Makes MainActivity's menu view model. */
    fun menuViewModelFactory(): ViewModelProvider.Factory

    /** Makes the ride status screen's view model. */
    fun viewModelFactory(): ViewModelProvider.Factory

    /**
     * The two factory methods above share one return type, so callers must choose between them by
     * method name, not by type.
     */
    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException, so
         * assignment has to happen ahead of any access.
         */
        lateinit var instance: MainComponent
    }
}
