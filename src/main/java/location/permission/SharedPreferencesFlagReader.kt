/*
 * Reads the boolean flag under the given key on the supplied dispatcher rather than the caller's;
 * a missing key reads as false.
 */
package location.permission

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class SharedPreferencesFlagReader(
    private val dispatcher: CoroutineDispatcher,
    private val sharedPreferences: SharedPreferences,
    private val key: String
) : GetNotificationsAction {

    override suspend operator fun invoke() = withContext(dispatcher) {
        sharedPreferences.getBoolean(key, false)
    }
}
