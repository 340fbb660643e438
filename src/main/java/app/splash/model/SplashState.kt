package app.splash.model

import android.os.Parcelable
import app.destination.Destination
import kotlinx.parcelize.Parcelize
import workflow.Workflow

/**
 * The navigation store's state. It is kept in the SavedStateHandle, so it is Parcelable.
 * Splashing lasts until the splash delay has passed and a start destination is known; Ready holds
 * the stack of workflows, the last one on top.
 */
sealed class SplashState : Parcelable {
    abstract val isWorkflowConnectivityError: Boolean

    @Parcelize
    data class Splashing(
        val isStarted: Boolean = false,
        val isSplashDelayPassed: Boolean = false,
        val startDestination: Destination? = null,
        val intentDestination: Destination? = null,
        override val isWorkflowConnectivityError: Boolean = false,
    ) : SplashState()

    @Parcelize
    data class Ready(
        val workflows: List<Workflow>,
        val pendingDestination: Destination? = null,
        override val isWorkflowConnectivityError: Boolean = false,
    ) : SplashState()
}
