package handlers

import androidx.appcompat.app.AppCompatActivity
import tos.SecurityProviderStatus

/**
 * The activity's side of the security provider update (tos.SecurityProviderStatus): the check is
 * attached after each resume, and when the Play services update it asked for (request code 509)
 * returns, it is reset so that the next attach checks again.
 */
sealed class AppUpdateHandler {

    abstract fun attach(activity: AppCompatActivity)

    abstract fun onResult()

    data object Default : AppUpdateHandler() {
        override fun attach(activity: AppCompatActivity) = SecurityProviderStatus.Enabled.attach(activity)

        override fun onResult() = SecurityProviderStatus.Enabled.reset()
    }
}
