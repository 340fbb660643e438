/*
 * Declares a source whose invocation yields a flow of profile-settings results, each either a Data
 * snapshot or an ActionOutcome describing why it could not be built.
 */
package app.settings.profile

import app.connectivity.ActionOutcome
import kotlinx.coroutines.flow.Flow
import result.Result2

interface ProfileSettingsSource {

    operator fun invoke(): Flow<Result2<Data, ActionOutcome>>

    data class Data(
        val privacyPolicyUrl: String?,
        val userVersion: Int,
        val userEmail: String?,
        val receipt: Boolean?,
        val newsletter: Boolean?,
        val marketingEnabled: Boolean,
        val tracking: Boolean?,
        val rideUpdatesEnabled: Boolean
    )
}
