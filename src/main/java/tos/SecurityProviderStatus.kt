/*
 * Asks Google Play services to install or update the security provider, once per check cycle.
 * attach starts the asynchronous install only while needsCheck is true, keeping the activity
 * through a weak reference so the failure callback can show a resolution dialog; reset re-arms the
 * check. Cancelling that dialog, or a failure the user cannot resolve, throws SecurityException.
 */
package tos

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import logging.Logger
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import java.lang.ref.WeakReference

sealed class SecurityProviderStatus {

    abstract fun attach(activity: AppCompatActivity)
    abstract fun reset()

    companion object

    data object Enabled : SecurityProviderStatus(), ProviderInstaller.ProviderInstallListener {
        private var activityRef: WeakReference<AppCompatActivity>? = null
        private var needsCheck = true

        @Suppress("UNUSED_PARAMETER")
        private fun onDialogCancel(di: DialogInterface) {
            failUpdate()
        }

        private fun failUpdate(): Nothing {
            throw SecurityException("HTTP Security Provider not up-to-date");
        }

        override fun onProviderInstalled() {
            Logger.d { "Provider is up-to-date, app can make secure network calls." }
        }

        override fun onProviderInstallFailed(requestCode: Int, intent: Intent?) {
            GoogleApiAvailability.getInstance().apply {
                if (isUserResolvableError(requestCode)) {
                    // If the activity has been collected or is finishing, no dialog is shown and
                    // nothing is thrown.
                    activityRef?.get()?.let {
                        if (!it.isFinishing) {
                            showErrorDialogFragment(it, requestCode, 509, ::onDialogCancel)
                        }
                    }
                } else {
                    failUpdate()
                }
            }
        }
        override fun attach(activity: AppCompatActivity) {
            if (needsCheck) {
                activityRef = WeakReference(activity)
                ProviderInstaller.installIfNeededAsync(activity, this)
            }
            // Cleared even when no check ran, so repeated attaches do nothing until reset is
            // called.
            needsCheck = false
        }

        override fun reset() {
            needsCheck = true
        }
    }
}
