/*
 * Collects every outcome of the location permission screen into one signal stream that carries no
 * payload. Either path starts by running the rationale-suppression action. The "later" path then
 * emits right away. The "grant" path asks for permission, and a denial emits. If permission is
 * granted, the presenter checks location settings through the injected factory's Single. A passing
 * check emits. A failed check either starts a system resolution or shows a toast, and neither of
 * those emits here.
 */
package app.location

import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxrelay3.PublishRelay
import android.content.IntentSender
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger
import permission.RequestLocationPermissionAction
import permission.SuppressPermissionRationaleAction

class LocationPermissionPresenter(
    private val requestLocationPermissionAction: RequestLocationPermissionAction,
    private val suppressPermissionRationaleAction: SuppressPermissionRationaleAction,
    private val settingsClient: LocationViewFactory,
) : LocationFragment() {
    /**
     * A PublishRelay replays nothing, so a Unit accepted before the view subscribes is lost.
     */
    private val subject: PublishRelay<Unit> = PublishRelay.create()
    /**
     * The relay is exposed only as an Observable, so subscribers can read the stream but cannot
     * push into it.
     */
    private val observable: Observable<Unit> = subject

    override fun getLocationComponent(): Observable<Unit> =
        observable

    /**
     * This path never asks for permission or checks settings.
     */
    override fun startLocationUpdates() {
        viewModelScope.launch {
            suppressPermissionRationaleAction.execute()
            subject.accept(Unit)
        }
    }

    /**
     * Runs in viewModelScope, so the coroutine is cancelled when the view model is cleared.
     */
    override fun bindView(activity: FragmentActivity) {
        viewModelScope.launch {
            suppressPermissionRationaleAction.execute()
            // Denied can be a class with data, so it is matched with is; Granted is matched by
            // equality. Either way the when covers only these two results.
            when (requestLocationPermissionAction.execute(activity)) {
                RequestLocationPermissionAction.Result.Granted -> subscribeToLocationSettings(activity)
                is RequestLocationPermissionAction.Result.Denied -> subject.accept(Unit)
            }
        }
    }

    /**
     * Each call subscribes to a new Single, which runs a new settings check. The Disposable is
     * added to disposables.
     */
    private fun subscribeToLocationSettings(activity: FragmentActivity) {
        disposables.plusAssign(settingsClient.createView(activity).subscribe(
                { subject.accept(Unit) },
                { throwable -> handleSettingsException(throwable, activity) },
            ),
        )
    }

    /**
     * Status codes other than the two below are dropped without any emission, log or toast.
     */
    private fun handleSettingsException(e: Throwable, activity: FragmentActivity) {
        when ((e as ApiException).statusCode) {
            // No Unit is emitted here. The next screen is reached through the rationale fragment's
            // onActivityResult instead.
            CommonStatusCodes.RESOLUTION_REQUIRED -> {
                if (Logger.isLoggable(LogLevel.INFO)) {
                    Logger.info(this, "Location settings are not satisfied. Attempting to upgrade location settings.")
                }
                try {
                    val resolvable = e as ResolvableApiException
                    // startResolutionForResult starts the resolution's intent sender itself, once.
                    // It uses request code 1, which the rationale fragment treats as the
                    // settings resolution and answers by navigating up.
                    resolvable.startResolutionForResult(activity, 1)
                } catch (sendException: IntentSender.SendIntentException) {
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.warn(this, "Unable to execute PendingIntent", sendException)
                    }
                }
            }
            // The toast is shown, but nothing is emitted, so the user stays on the rationale
            // screen.
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                val message = activity.getString(R.string.location_settings_unavailable)
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(this, message, null)
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
